/*
 * Declares the profiler calls as Observables: five reads (core questions, answered questions,
 * previous answers, progress and the advanced profile) and one write that submits a list of
 * ProfilerAnswer objects and emits a ProfilerAnswerResponse.
 */
package app.api;

import com.calrelor.mpa.data.models.AdvancedProfile;
import com.calrelor.mpa.data.models.ProfilerAnswer;
import com.calrelor.mpa.data.models.ProfilerAnswerResponse;
import com.calrelor.mpa.data.models.ProfilerProgress;
import com.calrelor.mpa.data.models.ProfilerQuestion;

import java.util.List;

import io.reactivex.Observable;
public interface ProfilerApi {
    Observable<List<ProfilerQuestion>> getCoreQuestions();

    Observable<AdvancedProfile> getAdvancedProfile();

    Observable<List<ProfilerQuestion>> getAnsweredQuestions();

    Observable<List<ProfilerAnswer>> getPreviousAnswers();

    Observable<ProfilerProgress> getProfilerProgress();

    Observable<ProfilerAnswerResponse> submitProfilerAnswers(List<ProfilerAnswer> answers);
}
