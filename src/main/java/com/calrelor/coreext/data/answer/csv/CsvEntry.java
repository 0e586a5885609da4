/*
 * Defines the fixed leading columns of the export; each constant supplies its header name, its
 * question-row value and its per-response value through three lambdas. Survey id, collector id and
 * version fill the question row, while completion, dates, time spent and language come from each
 * SurveyResponse.
 */
package com.calrelor.coreext.data.answer.csv;

import com.calrelor.coreext.data.Survey;
import com.calrelor.coreext.data.answer.SurveyResponse;

enum CsvEntry {
    SurveyId((s, id) -> "Survey ID", (s, id) -> s.getId(), (r, h) -> ""),
    CollectorId((s, id) -> "Collector ID", (s, id) -> id, (r, h) -> ""),
    Version((s, id) -> "Version", (s, id) -> s.getVersion() + "", (r, h) -> ""),
    Completed((s, id) -> "Completed", (s, id) -> "", (r, h) -> r.isComplete() + ""),
    StartDate((s, id) -> "Start Date", (s, id) -> "", (r, h) -> h.dateTimeUtils().formatTime(r.getStartedTimestamp())),
    EndDate((s, id) -> "End Date", (s, id) -> "", (r, h) -> h.dateTimeUtils().formatTime(r.getModifiedTimestamp())),
    /**
     * Milliseconds become seconds with a fraction, e.g. 1500 gives "1.5 sec".
     */
    TimeSpent((s, id) -> "Time Spent", (s, id) -> "", (r, h) -> r.getTimeSpentMsec() / 1000.0 + " sec"),
    /**
     * Language is the only getter that CSV-encodes its own value.
     */
    Language((s, id) -> "Language", (s, id) -> "", (r, h) -> CsvBuilder.csvEncodeValue(h.languageDetails().getName(r.getLanguageId())));

    interface MetaGetter {
        String get(Survey s, String collectorId);
    }

    interface ResponseGetter {
        String get(SurveyResponse r, CsvResponseHelper h);
    }

    MetaGetter surveyMeta;
    MetaGetter questionMeta;
    ResponseGetter responseMeta;

    CsvEntry(MetaGetter surveyMeta, MetaGetter questionMeta, ResponseGetter responseMeta) {
        this.surveyMeta = surveyMeta;
        this.questionMeta = questionMeta;
        this.responseMeta = responseMeta;
    }
}
