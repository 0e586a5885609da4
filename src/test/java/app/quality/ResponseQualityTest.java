/*
 * Checks how BadQualityData classifies a block's timing and video counts, then checks that
 * ResponseQualityBuilder turns BlockData tagged on a SurveyResponse into a JSON quality entry. The
 * builder ties the data to a block through a tag that holds the block id. It copies the action,
 * times, word count and violation list into the entry.
 */
package app.quality;

import static org.junit.Assert.assertEquals;

import com.calrelor.coreext.data.answer.SurveyResponse;
import com.calrelor.mpa.data.models.ResponseQualityBuilder;
import com.calrelor.nre.data.Block;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A block left too fast, or with a video not played, is a violation; the quality entries
 * survey/end sends carry the measures and the respondent's action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResponseQualityTest {

    @Test
    public void violationsAndTheirQualityEntry() throws Exception {
        // Only the third and fifth arguments differ across these three. 3 000 spent against 12 000
        // required gives speeding. Raising the fifth argument from 1 to 2, while the sixth stays
        // 1, gives video_not_viewed.
        BadQualityData speeding = new BadQualityData(40, 2, 3_000, 12_000, 1, 1);
        BadQualityData unwatched = new BadQualityData(40, 2, 20_000, 12_000, 2, 1);
        BadQualityData fine = new BadQualityData(40, 2, 20_000, 12_000, 1, 1);
        assertEquals(List.of("speeding"), speeding.getViolationTypes());
        assertEquals(List.of("video_not_viewed"), unwatched.getViolationTypes());
        assertEquals(List.of(), fine.getViolationTypes());

        // A minimal Block with no fields, where only its id matters, since the entry is matched to
        // the page through that id.
        Block page = new Block() {
            public String getId() { return "p1"; }
            public String getTitle() { return null; }
            public String getDescription() { return null; }
            public List<com.calrelor.nre.data.field.Field> getFields() { return List.of(); }
        };
        BlockData blockData = new BlockData(new QualityState.VerifiedBadState(speeding));
        blockData.setLastAction(QualityAction.DeclineRetake);
        SurveyResponse response = new SurveyResponse();
        // The tag embeds the page id p1, which links this BlockData to the page above.
        response.setTag("-BlockData@p1-", blockData);

        // One page with data gives entry 0. Its values trace back to the speeding data: 3 000, 12
        // 000, 40 words, and DeclineRetake written in snake case.
        JSONObject entry = new ResponseQualityBuilder(List.of(page), response).buildJson().getJSONObject(0);
        assertEquals("decline_retake", entry.getString("action_type"));
        assertEquals(3_000, entry.getLong("time_spent"));
        assertEquals(12_000, entry.getLong("required_time_spent"));
        assertEquals(40, entry.getInt("num_words"));
        assertEquals("[\"speeding\"]", entry.getJSONArray("violation_types").toString());
    }
}
