package survey.flow;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The launcher hands the survey and its response to the survey activity as tickets in the
 * intent; the session reads them back from the activity's intent, once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TicketTest {

    @Test
    public void theSessionTakesTheDocumentAndInputTheLauncherPutOnTheIntent() {
        EngineFixture f = new EngineFixture("engine/survey.json");
        Intent intent = new Intent();
        new IntentTicketReader(intent, null).setDocument(f.survey).setDocumentInput(f.response);

        IntentTicketReader session = new IntentTicketReader(intent, null);
        assertSame(f.survey, session.getDocument());
        assertSame(f.response, session.getDocumentInput());
        assertNull(session.getFlowAgent());
        assertNull(new IntentTicketReader(intent, null).getDocument());
    }
}
