/*
 * Builds the response CSV for a partly answered survey through the generated Dagger-style
 * factories and checks its shape. It then feeds a two-error API payload to ApiErrorReporter and
 * checks how many errors get reported. A second test checks that, for two question types, an
 * unanswered question's answer row has as many CSV cells as its header.
 */
package survey.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calrelor.coreext.data.LanguageDetails_Factory;
import com.calrelor.coreext.data.answer.Answer;
import com.calrelor.coreext.data.answer.ChoiceAnswer;
import com.calrelor.coreext.data.answer.TextAnswer;
import com.calrelor.coreext.data.answer.csv.CsvBuilder;
import com.calrelor.coreext.data.answer.csv.ResponseCsvBuilder;
import com.calrelor.coreext.data.answer.csv.ResponseCsvBuilder_Factory;
import com.calrelor.coreext.data.question.Question;
import com.calrelor.coreext.data.question.QuestionConfig;
import com.calrelor.coreext.utils.ApiErrorReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.DateFormatterProvider;
import app.config.TimeZoneHolder;

/**
 * When survey/end reports response API errors, each one not skipped is reported with the
 * page and question it names and a CSV of the response.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorReportTest {

    @Test
    public void responseCsvAndApiErrorReport() {
        Context context = RuntimeEnvironment.getApplication();
        // The formatter and language factories take suppliers, and here both supply the test
        // Application as the context.
        ResponseCsvBuilder csv = ResponseCsvBuilder_Factory.create(
                new DateFormatterProvider(TimeZoneHolder::new, () -> context),
                LanguageDetails_Factory.create(() -> context)).get();
        EngineFixture f = new EngineFixture("engine/constraints.json");
        // Choice answers take a choice index, so 0 is the first choice.
        f.<ChoiceAnswer>answer("other").setInput(0);
        f.<TextAnswer>answer("email").setInput("ann@example.com");

        // Splitting on newlines should give three records. The first starts with the fixed column
        // names, and the third is the data row, holding the language, a page id and the entered
        // text.
        String[] records = csv.build(f.survey, f.response, "app").split("\n");
        assertEquals(3, records.length);
        assertTrue(records[0].startsWith("Survey ID,Collector ID,Version,Completed"));
        assertTrue(records[2].contains("English"));
        assertTrue(records[2].contains("P1"));
        assertTrue(records[2].contains("ann@example.com"));

        // The CSV builder is set on the builder before create, so the reporter can attach a CSV of
        // the response.
        ApiErrorReporter.Builder builder = new ApiErrorReporter.Builder();
        builder.csvBuilder = csv;
        // collector_closed is skipped. Of the two errors in the payload, only invalid_answer is
        // left, so report emits 1. blockingFirst waits for that first emission.
        ApiErrorReporter reporter = builder.create(f.survey).skipErrorCode("collector_closed");
        String errors = "{\"error_count\":2,\"errors\":[{\"code\":\"invalid_answer\",\"detail\":\"bad\",\"page_id\":\"c1\",\"question_id\":\"email\"},"
                + "{\"code\":\"collector_closed\"}]}";
        assertEquals(Integer.valueOf(1), reporter.report(errors, f.response, null, null).blockingFirst());
    }

    @Test
    public void unansweredBestWorstAndMaxDiffKeepTheirColumnsInTheResponseCsv() {
        EngineFixture f = new EngineFixture("engine/survey.json");
        // each question shown (its title drawn), with nothing chosen
        for (String id : new String[]{"q15", "q16"}) {
            Question q = f.question(id);
            q.getTitle();
            // Two separate builders come from the same config, one for the QuestionMeta header
            // with no answer and one for the empty answer. Their sizes must match, and the id
            // labels a failure.
            CsvBuilder header = QuestionConfig.get(q.getType()).makeCsvBuilder();
            CsvBuilder row = QuestionConfig.get(q.getType()).makeCsvBuilder();
            assertEquals(id, header.build(CsvBuilder.Type.QuestionMeta, q, (Answer) null).size(),
                    row.build(CsvBuilder.Type.Answer, q, f.answer(id)).size());
        }
    }
}
