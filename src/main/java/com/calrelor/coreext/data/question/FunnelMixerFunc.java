/*
 * freshMix filters the holders and also records them with a snapshot of the sender's selections
 * and other text. isStale rebuilds that snapshot from the recorded holders and compares it with
 * the stored one. A change in the sender's answer therefore marks the cached mix stale. Holders
 * not listed in the funnel pass through unchanged and do not affect the snapshot.
 */
package com.calrelor.coreext.data.question;

import com.calrelor.coreext.data.Funnel;
import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.coreext.data.logic.FunnelSender;
import com.calrelor.nre.data.input.OtherChoiceInput;

import java.util.ArrayList;
import java.util.List;

import app.render.StringUtils;

/**
 * Mix step of a funnel receiver: keeps the choices whose sender option is selected (or not
 * selected, by the funnel's condition) in the sender question's answer. Choices the funnel does
 * not list stay. An open-ended sender option passes its typed text on as the choice's string.
 */
class FunnelMixerFunc extends CacheMixerFunc {

    private final Funnel funnel;
    private final Question question;
    private final ListMixerHelper.StringDataCopier copier;
    /**
     * Input of the last freshMix; null until the first mix, which isStale treats as stale.
     */
    private List<ListMixer.Holder<ListMixerHelper.StringData>> lastHolders;
    private List<String> lastState;

    FunnelMixerFunc(Funnel funnel, Question question, ListMixerHelper.StringDataCopier copier) {
        this.funnel = funnel;
        this.question = question;
        this.copier = copier;
    }

    /**
     * Null when the question has no context or the context has no survey response.
     */
    private Answer senderAnswer() {
        Question.Context context = question.getContext();
        SurveyResponse response = context != null ? context.getSurveyResponse() : null;
        return response != null ? response.getAnswer(funnel.getSenderQuestionId()) : null;
    }

    /**
     * An answer that is not a FunnelSender, including null, counts as not selected.
     */
    private boolean isSelected(Answer sender, Funnel.FunnelOption option) {
        return sender instanceof FunnelSender && ((FunnelSender) sender).isFunnelOptionSelected(option.senderOptionId, funnel);
    }

    /**
     * One entry per funnel option of the receiver: its selection and, when open-ended, its text.
     */
    private List<String> state(List<ListMixer.Holder<ListMixerHelper.StringData>> holders) {
        Answer sender = senderAnswer();
        List<String> state = new ArrayList<>();
        for (ListMixer.Holder<ListMixerHelper.StringData> holder : holders) {
            Funnel.FunnelOption option = funnel.getFunnelOption(holder.data.optionId);
            if (option != null) {
                // For example "true:Blue" for a selected open-ended option typed as Blue, or
                // "false:null" for an unselected plain one.
                state.add(isSelected(sender, option) + ":" + otherText(sender, option));
            }
        }
        return state;
    }

    /**
     * The typed text of the sender's other choice, only for open-ended sender options; null
     * otherwise.
     */
    private String otherText(Answer sender, Funnel.FunnelOption option) {
        OtherChoiceInput other = OtherChoiceInput.get(sender);
        return option.senderIsOpenEnded && other != null ? other.getOtherInput() : null;
    }

    @Override
    List<ListMixer.Holder<ListMixerHelper.StringData>> freshMix(List<ListMixer.Holder<ListMixerHelper.StringData>> holders) {
        // Recorded before filtering so isStale compares against the same holders this mix used.
        lastHolders = holders;
        lastState = state(holders);
        Answer sender = senderAnswer();
        boolean showSelected = funnel.shouldSenderSelectedBeVisible();
        List<ListMixer.Holder<ListMixerHelper.StringData>> result = new ArrayList<>();
        for (ListMixer.Holder<ListMixerHelper.StringData> holder : holders) {
            Funnel.FunnelOption option = funnel.getFunnelOption(holder.data.optionId);
            if (option == null) {
                result.add(holder);
                continue;
            }
            // Keeps an option only when its selection matches the condition; with showSelected
            // false, a selected option is dropped and an unselected one kept.
            if (isSelected(sender, option) != showSelected) {
                continue;
            }
            String text = otherText(sender, option);
            // Blank text keeps the original holder; otherwise a copy carries the typed text under
            // the same dataIndex, so index mapping is unchanged.
            result.add(StringUtils.isBlank(text) ? holder
                    : new ListMixer.Holder<>(holder.dataIndex, copier.copy(holder.data, text)));
        }
        return result;
    }

    @Override
    boolean isStale() {
        // Also stale when a sender option becomes selected or unselected, or its other text is
        // edited, since the state list then differs.
        return lastHolders == null || !state(lastHolders).equals(lastState);
    }
}
