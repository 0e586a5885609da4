/*
 * Builds a swipeable onboarding flow in Jetpack Compose. ViewPagerScreen holds a pager state and a
 * coroutine scope, and shows one PageView for each entry of the pages list. Below the pager it
 * draws dot indicators with previous and next labels laid over them. PageView picks an
 * illustration by page index, loads it through Coil and shows the page's heading and description.
 * GotItButton appears only on the last page; its click runs the caller's callback, records in
 * CalvaRaPrefs that onboarding was shown, and finishes the host activity when the context is one.
 */
package app.ui.tooltip

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import app.theme.AppDimens
import app.survey3.CalvaRaPrefs
import com.calrelor.mpa.data.models.OnBoardingData
import com.calrelor.rewards.R
import kotlinx.coroutines.launch

/**
 * A full-width pill-shaped button inset by space32 on each side. The caller supplies both the
 * label and the click action, so the button holds no state of its own.
 */
@Composable
internal fun GotItButton(
    onClick: () -> Unit,
    text: String,
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(AppDimens.space48)
            .padding(start = AppDimens.space32, end = AppDimens.space32),
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.calvara_ob_button_color)),
        shape = RoundedCornerShape(32.dp)
    ) {
        Text(
            text = text,
            color = colorResource(id = R.color.white),
            fontSize = AppDimens.textSize18,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.nat2_med)),
        )
    }
}

@Composable
internal fun PageView(
    pageData: OnBoardingData,
    index: Int
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Maps the page index to a bundled drawable. Index 0 and any index above 2 fall back to
        // ob1, so a fourth page at index 3 would show ob1 again.
        val obImage = when (index) {
            1 -> R.drawable.ob2
            2 -> R.drawable.ob3
            else -> R.drawable.ob1
        }
        Image(
            contentScale = ContentScale.Fit,
            modifier = Modifier.padding(top = AppDimens.space30, bottom = AppDimens.space10),
            painter = painterResource(id = R.mipmap.calvara_onboarding_header),
            contentDescription = null
        )
        // Coil loads the local drawable resource id. The placeholder shows while the image loads
        // and also replaces it if the load fails, so the 300dp slot is never left blank.
        Image(
            contentScale = ContentScale.Fit,
            modifier = Modifier.size(AppDimens.space300),
            painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(obImage)
                    .placeholder(R.drawable.calvara_onboarding_placeholder)
                    .error(R.drawable.calvara_onboarding_placeholder)
                    .build()
            ),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(AppDimens.space16))
        // The heading is capped at two lines, so a longer heading is cut off rather than pushing
        // the description down.
        Text(
            text = pageData.textHeading,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = AppDimens.space42, end = AppDimens.space42),
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = MaterialTheme.typography.h5.copy(
                color = colorResource(id = R.color.rewards_payout_options_text_color),
                fontFamily = FontFamily(Font(R.font.nat2_med)),
            ),
        )
        Spacer(modifier = Modifier.height(AppDimens.space10))

        Text(
            text = pageData.textDesc,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = AppDimens.space20, end = AppDimens.space20),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1.copy(
                color = colorResource(id = R.color.calvara_ob_desc_text_color),
                fontFamily = FontFamily(Font(R.font.nat2_reg)),
            ),
        )
        Spacer(modifier = Modifier.height(AppDimens.space8))
    }
}

@Composable
fun ViewPagerScreen(
    pages: List<OnBoardingData>,
    calvaraPreference: CalvaRaPrefs,
    onGotItClick: () -> Unit
) {
    // pageCount is a lambda that the pager reads from pages.size. With an empty list no PageView
    // is composed, and the Got-it check below never passes, because currentPage 0 never equals -1.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the pager all the height left over after the button and the indicator
        // bar. This keeps those controls pinned to the bottom of the screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The pager passes each page index to PageView both to look up the data and to choose
            // the illustration, so pages[i] and image i always match.
            HorizontalPager(
                state = pagerState,
            ) { currentPage ->
                PageView(pageData = pages[currentPage], currentPage)
            }
        }
        // The button is composed only while the pager's current page is the last one. For example,
        // with 3 pages it appears at currentPage 2, and with a single page it shows at once.
        if (pagerState.currentPage == pages.size - 1) {
            // The cast gives null when the composition context is not an Activity. In that case
            // the click still runs the callback and saves the preference but finishes nothing.
            val activity = LocalContext.current as? Activity
            // The callback runs first, then the shown flag is saved, and only then is the activity
            // finished. The caller's work therefore happens before the screen closes.
            GotItButton(onClick = {
                onGotItClick()
                calvaraPreference.setObShown(true)
                activity?.finish()
            }, text = stringResource(id = R.string.calvara_got_it))
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimens.space16),
            contentAlignment = Alignment.Center
        ) {
            // Page indicator dots, centred between the previous/next labels below
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppDimens.space16, vertical = AppDimens.space8),
                horizontalArrangement = Arrangement.Absolute.Center
            ) {
                // Draws one dot per page and colours the dot whose index equals currentPage as
                // selected. For example, on page 1 of 3 the middle dot is highlighted.
                pages.forEachIndexed { index, _ ->
                    Box(
                        modifier = Modifier
                            .size(AppDimens.space12)
                            .padding(AppDimens.space2)
                            .background(
                                color = if (pagerState.currentPage == index) colorResource(id = R.color.calvara_ob_dot_selected_color)
                                else colorResource(id = R.color.calvara_ob_dot_color),
                                shape = MaterialTheme.shapes.small
                            )
                    )
                }
            }
            // This row shares the Box with the dot row, so the two labels overlay the dots.
            // SpaceBetween pushes one label to each end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppDimens.space16, vertical = AppDimens.space8),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // On the first page the previous label's text is blanked, but the clickable
                // modifier stays in place.
                Text(
                    modifier = Modifier.clickable {
                        // animateScrollToPage is a suspend function, so it runs in the scope
                        // remembered for this composition.
                        coroutineScope.launch {
                            // currentPage is read when the coroutine runs. The guard stops a
                            // scroll to page -1 when the first page is showing.
                            if (pagerState.currentPage > 0) {
                                pagerState.animateScrollToPage(pagerState.currentPage - 1)
                            }
                        }
                    },
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1.copy(
                        color = colorResource(id = R.color.calvara_ob_prev_text_color),
                        fontSize = AppDimens.textSize18,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.nat2_med)),
                    ),
                    text = (if (pagerState.currentPage > 0) stringResource(id = R.string.calvara_ob_prev) else "")
                )

                // Mirrors the previous label. Its text is blanked on the last page, where the
                // Got-it button takes over as the way forward.
                Text(
                    modifier = Modifier.clickable {
                        coroutineScope.launch {
                            // The guard keeps the target within pages.size - 1. For example, with
                            // 3 pages a tap on page 1 scrolls to page 2, and a tap on page 2 does
                            // nothing.
                            if (pagerState.currentPage < pages.size - 1) {
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }
                    },
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1.copy(
                        color = colorResource(id = R.color.calvara_ob_prev_text_color),
                        fontSize = AppDimens.textSize18,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.nat2_med)),
                    ),
                    text = (if (pagerState.currentPage < pages.size - 1) stringResource(id = R.string.calvara_ob_next) else ""))
            }
        }

    }
}
