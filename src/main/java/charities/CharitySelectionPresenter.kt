/*
 * Fetches charity categories from the session service and derives section names and the charity
 * list of the chosen section from them. It also saves a picked charity into the user profile. init
 * wires the streams in reset() before loadCharities() starts the fetch, and categoriesSubject
 * feeds both the names and the charity list. The first names to arrive pick the selected section,
 * and the fetch and each save report progress through loadStatusSubject.
 */
package charities

import app.ext.addToContainer
import app.ext.bindLoadStatus
import app.ext.bindSubject
import app.survey3.PresentationState
import com.calrelor.mpa.data.models.Charity
import com.calrelor.mpa.data.models.CharityCategory
import com.calrelor.mpa.data.models.UserData
import com.calrelor.mpa.data.services.UserSessionService
import com.calrelor.mpa.shared.NullableStringSource
import com.calrelor.mpa.shared.ViewState
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject as EventSubject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

class CharitySelectionPresenter(val client: UserSessionService) : NullableStringSource {
    val disposeBag = CompositeDisposable()
    /**
     * Starts as ViewState.Empty so subscribers see a state before any request runs; the category
     * fetch and every profile save share it.
     */
    private val loadStatusSubject = BehaviorSubject.createDefault<ViewState>(ViewState.Empty())
    val resultSubject = EventSubject.create<PresentationState>()
    private val categoriesSubject = BehaviorSubject.create<List<CharityCategory>>()
    val charitiesSubject = BehaviorSubject.createDefault<List<Charity>>(emptyList())
    /**
     * Views push picked charities here through getCharitySelectionRelay(); as a PublishSubject it
     * keeps no value, so a pick is saved only if it comes after reset() has subscribed.
     */
    private val charitySelectionRelay = EventSubject.create<Charity>()
    val sectionNames = BehaviorSubject.createDefault<List<String>>(emptyList())
    val selectedSection = BehaviorSubject.createDefault("")

    companion object {}

    init {
        reset()
        loadCharities()
    }

    override fun reset() {
        categoriesSubject.map(CategoryNameMapper::mapCategoryNames)
            .bindSubject(sectionNames)
            .addToContainer(disposeBag)
        // Runs once both a non-empty section and the categories exist, and again when either
        // changes; with categories Food and Health and section Health, Health's charities are
        // published.
        Observable.combineLatest(
            selectedSection.filter(NonEmptyFilter::isNotEmpty),
            categoriesSubject
        ) { section: String, categories: List<CharityCategory> ->
            findCategoryCharities(section, categories)
        }.bindSubject(charitiesSubject)
            .addToContainer(disposeBag)
        // Skip the initial empty list and select the first section once names arrive
        sectionNames.skip(1).take(1)
            .map(FirstSectionSelector::firstItem).bindSubject(selectedSection)
            .addToContainer(disposeBag)
        // Each selection reads the current profile, sets selectedCharity to the charity's id, and
        // saves it. With concatMap, overlapping selections run one after another.
        charitySelectionRelay
            .concatMap { charity -> client.getUserProfile().zipWith(Observable.just(charity)) { userData, selected-> Pair(userData, selected) }
                .flatMap { pair ->
                    pair.first.selectedCharity = pair.second.id
                    // The profile is changed in place before the update call, so the saved object
                    // carries the new selectedCharity.
                    client.updateUserProfile(pair.first)
                } }
            .bindLoadStatus(loadStatusSubject)
            .map(ProfileSaveMapper::toSaveResult)
            .bindSubject(resultSubject)
            .addToContainer(disposeBag)
    }

    private fun loadCharities() {
        client.getCharitiesByCategory()
            .bindLoadStatus(loadStatusSubject)
            .bindSubject(categoriesSubject)
            .addToContainer(disposeBag)
    }

    private fun findCategoryCharities(section : String, charities: List<CharityCategory>): List<Charity> {
        // first throws NoSuchElementException when no category's name equals the section; if names
        // repeat, only the first match counts.
        return charities.first { it.name == section }.charities.toList()
    }

    fun getCharitySelectionRelay(): EventSubject<Charity> {
        return charitySelectionRelay
    }

    private object NonEmptyFilter {
        @JvmStatic
        fun isNotEmpty(value: String): Boolean {
            return value.isNotEmpty()
        }
    }

    private object CategoryNameMapper {
        fun mapCategoryNames(categories: List<CharityCategory>): List<String> {
            return categories.map { it.name }
        }
    }

    private object FirstSectionSelector {
        @JvmStatic
        fun firstItem(sections: List<String>): String {
            // An empty list throws IndexOutOfBoundsException here.
            return sections[0]
        }
    }

    private object ProfileSaveMapper {
        fun toSaveResult(userData: UserData): PresentationState {
            // Ignores the saved profile and always returns PresentationState.Empty, so
            // resultSubject signals only that a save finished.
            return PresentationState.Empty()
        }
    }
}
