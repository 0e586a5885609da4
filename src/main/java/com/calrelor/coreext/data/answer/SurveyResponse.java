/*
 * Represents one respondent's response to a survey: answers keyed by question id, timing,
 * navigation paths, A/B label assignments per page and a snapshot store. As a DocumentInput it
 * lets the engine read and write answers by question id; when a TrapAnswerHelper exists for the
 * response, trap questions go to that helper instead of answerMap. init assigns the survey
 * identity and a fresh random id. Time spent is built up by pairing setStartModifyTimestamp with
 * setModifiedTimestamp, and both log a warning when the timestamps fail verifyTimestamps.
 * getContext wraps the provider's document context so callers can reach the Survey.
 */
package com.calrelor.coreext.data.answer;

import com.calrelor.coreext.data.Configs;
import com.calrelor.coreext.data.Survey;
import com.calrelor.coreext.data.answer.snapshot.SnapshotStore;
import com.calrelor.coreext.data.question.ABLabel;
import com.calrelor.coreext.data.question.ABTitleHelper;
import com.calrelor.nre.data.Taggable;
import com.calrelor.nre.data.input.DocumentInput;
import com.calrelor.nre.data.input.FieldInput;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.logging.Logger2;

public class SurveyResponse implements
    DocumentInput, DocumentInput.Context.Aware,
    ABLabel.Store
{

    String languageId;

    public void setModifiedTimestamp(long modifiedTimestamp) {
        this.modifiedTimestamp = modifiedTimestamp;
        if (startModifyTimestamp != 0) {
            // Elapsed time since the last start mark is added on each call. For example, a start
            // of 1000 and a modified time of 4000 adds 3000 ms. Nothing is added before any start
            // mark exists.
            timeSpentMsec += modifiedTimestamp - startModifyTimestamp;
        }
        String verification = verifyTimestamps();
        if (verification!=null) Logger2.warn(verification);
    }
    public void setStartModifyTimestamp(long startModifyTimestamp) {
        this.startModifyTimestamp = startModifyTimestamp;
        // Only the first start mark becomes startedTimestamp. Verification waits until a modified
        // time exists, because verifyTimestamps fails while modifiedTimestamp is still 0.
        if (startedTimestamp == 0) {
            startedTimestamp = startModifyTimestamp;
            if (modifiedTimestamp != 0) {
                String verification = verifyTimestamps();
                if (verification!= null) Logger2.warn(verification);
            }
        }
    }

    public String verifyTimestamps() {
        // Both timestamps must be set and the modified time strictly later, so equal values also
        // fail. Null means the check passed; otherwise the returned string describes the problem.
        if (startedTimestamp>0 && modifiedTimestamp>0 && modifiedTimestamp > startedTimestamp) {
            return null;
        }
        return "bad timestamps - modifiedTimestamp: " + modifiedTimestamp + ", startedTimestamp: " + startedTimestamp + ", startModifyTimestamp: " + startModifyTimestamp + ", surveyId: " + surveyId;
    }


    String id;
    long timeSpentMsec;
    long modifiedTimestamp;
    /**
     * Null is read as not complete by isComplete.
     */
    Boolean complete;
    long startedTimestamp;
    long startModifyTimestamp;
    Map<String, Answer> answerMap;
    Map<String, Assignment> abLabelAssignments;
    List<String> pageNavigationPath;
    List<String> randomizedPagePath;
    String surveyId;
    String surveyType;
    String collectorId;
    SnapshotStore snapshotStore;


    public long getTimeSpentMsec() {return timeSpentMsec;}
    public String getId() {
        return id;
    }
    public String getSurveyId() {
        return surveyId;
    }
    public String getSurveyType() {
        return surveyType;
    }
    public String getCollectorId() {
        return collectorId;
    }
    public long getStartedTimestamp() {
        return startedTimestamp;
    }
    public long getModifiedTimestamp() {
        return modifiedTimestamp;
    }

    public String getLanguageId() {
        return languageId;
    }

    public List<String> getPageNavigationPath() {return pageNavigationPath;}

    public List<String> getRandomizedPagePath() {
        return randomizedPagePath;
    }

    int versionCode;
    public int getVersionCode() {
        return versionCode;
    }

    public SnapshotStore getSnapshotStore() {
        // The store is created on first access, so this never returns null.
        if (snapshotStore == null) snapshotStore = new SnapshotStore();
        return snapshotStore;
    }

    transient DocumentInput.Context.Provider contextProvider;
    @Override
    public final void setContextProvider(DocumentInput.Context.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }
    public final Context getContext() {
        DocumentInput.Context documentContext = contextProvider!=null ? contextProvider.getDocumentInputContext() : null;
        // A new wrapper is created on every call. The result is null when no provider is set or
        // the provider has no context.
        return documentContext!=null? new _ResponseContext(documentContext) : null;
    }


    /***********************
     * DocumentInput
     ***********************/
    @Override
    public final String getDocumentId() {
        return getSurveyId();
    }

    @Override
    public final String getDocumentType() {
        return getSurveyType();
    }

    @Override
    public final DocumentInput putFieldInput(String questionId, FieldInput input) {
        // The cast requires every field input passed in to be an Answer; any other FieldInput
        // throws ClassCastException.
        return putAnswer(questionId, (Answer) input);
    }

    @Override
    public final FieldInput getFieldInput(String questionId) {
        return getAnswer(questionId);
    }


    /**
     * Tags are held only in memory; the field is transient.
     */
    transient Map<String, Object> tags = new HashMap<>();

    @Override
    public Taggable setTag(String key, Object value) {
        tags.put(key, value);
        return this;
    }

    @Override
    public Object getTag(String key) {
        return tags.get(key);
    }

    /****************************************************************************
     *
     * ABLabel.Store
     *
     ****************************************************************************/

    @Override
    public Assignment getABLabelAssignment(String pageId) {
        return abLabelAssignments!=null? abLabelAssignments.get(pageId) : null;
    }

    @Override
    public void setABLabelAssignment(String pageId, Assignment assignment) {
        // The map is created on first write; reads before that return null through the guard in
        // getABLabelAssignment.
        if (abLabelAssignments == null) {
            abLabelAssignments = new HashMap<>();
        }
        abLabelAssignments.put(pageId, assignment);
    }
    /*****************************
     * DocumentInput
     *****************************/

    @Override
    public boolean isComplete() {
        return complete!=null && complete;
    }
    @Override
    public DocumentInput setComplete(boolean complete) {
        this.complete = complete;
        return this;
    }
    @Override
    public DocumentInput setBlockNavigationPath(List<String> pagePath) {
        TrapAnswerHelper trapHelper = TrapAnswerHelper.get(this);
        // When a trap helper exists, trap pages are removed from the path before it is stored.
        this.pageNavigationPath = trapHelper!=null? trapHelper.removeTrapPagePath(pagePath) : pagePath;
        return this;
    }
    @Override
    public String toJson() {
        return Configs.coreExtGson().toJson(this);
    }
    public SurveyResponse init(Survey survey, String collectorId) {
        this.surveyId = survey.getId();
        this.surveyType = survey.getType();
        this.languageId = survey.getLanguageId();
        this.collectorId = collectorId;
        // Every call generates a new random id, so calling init again gives the response a new
        // identity.
        this.id = UUID.randomUUID().toString();
        this.versionCode = 40;
        return this;
    }

    public void setRandomizedPagePath(List<String> list) {
        this.randomizedPagePath = list;
    }

    /*************************************************************************
     * Internal
    *************************************************************************/

    public Answer getAnswer(String questionId) {
        TrapAnswerHelper trapHelper = TrapAnswerHelper.get(this);
        // Trap questions are read from the trap helper. Everything else comes from answerMap,
        // which is created here if it is missing.
        return trapHelper!=null && trapHelper.isTrap(questionId)? trapHelper.getAnswer(questionId) : _answerMap().get(questionId);
    }

    public SurveyResponse putAnswer(String questionId, Answer answer) {
        TrapAnswerHelper trapHelper = TrapAnswerHelper.get(this);
        if (trapHelper!=null && trapHelper.isTrap(questionId)) {
            trapHelper.putAnswer(questionId, answer);
        } else {
            _answerMap().put(questionId, answer);
            // A/B title handling runs only for answers stored in answerMap, not for trap answers.
            ABTitleHelper.onPutAnswer(this, questionId, answer);
        }
        return this;
    }

    Map<String,Answer> _answerMap() {
        if (answerMap == null) answerMap = new HashMap<>();
        return answerMap;
    }
    static class _ResponseContext implements Context {
        private final DocumentInput.Context context;

        _ResponseContext(DocumentInput.Context context) {
            this.context = context;
        }
        @Override
        public long getId() {
            return context.getId();
        }
        @Override
        public Survey getSurvey() {
            // This cast assumes the provider's document is a Survey.
            return (Survey)context.getDocument();
        }
    }
    public static interface Context {
        public long getId();
        public Survey getSurvey();
    }
}
