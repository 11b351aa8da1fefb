/*
 * Builds the dashboard's ordered sections for the signed-in member from the profile cached on
 * HomeScreenActivity, and publishes them through java.util.Observable. On ON_CREATE, callApi gives
 * each visible section the next number from a counter and announces it with a DashboardModel, then
 * requests data for sections 1 to 4 through requestSection. Replies come back through the
 * ResultListener callbacks, which compare the request id with the stored section ids and publish
 * either a filled DashboardModel or an ErrorHandler. The section ids live in the companion object
 * and are shared by every instance; clearConstant zeroes them on ON_CREATE and on ON_DESTROY. The
 * fixed ids 200 to 203 save one profile field each, and 204 reloads the profile and rebuilds every
 * section.
 */
package com.brinora.viewmodel.dashboard

import app.api.ResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.brinora.CommunityApplication
import com.brinora.data.api.ApiServices
import com.brinora.data.api.RetrofitConnect
import com.brinora.data.database.SharedPreferenceData
import com.brinora.data.database.SharedPreferenceDataNew
import com.brinora.data.model.CommunicationModel
import com.brinora.data.model.DashboardModel
import com.brinora.data.model.DiscoverModel
import com.brinora.data.model.EditprofileSaveModel
import com.brinora.data.model.ExploreServiceModel
import com.brinora.data.model.PCSModel
import com.brinora.data.model.ProfileInfoModel
import com.brinora.data.model.QuickModel
import com.brinora.data.model.SearchResultsModel
import com.brinora.data.model.WeddingServiceModel
import com.brinora.ui.activities.HomeScreenActivity
import com.brinora.utils.CommonUtilities
import com.brinora.utils.Constants
import com.brinora.utils.ErrorHandler
import com.brinora.utils.ExceptionTrack
import com.brinora.utils.UrlGenerator
import com.brinora.utils.WebServiceUrlParameters
import com.palmatrimony.R
import retrofit2.Call
import retrofit2.Response
import org.json.JSONObject
import java.util.ArrayList
import java.util.Collections
import java.util.Observable
import java.util.Random

/**
 * Every publish is preceded by setChanged. java.util.Observable delivers notifyObservers only
 * while its changed flag is set, and it clears that flag after each delivery. Observers receive
 * one of four things: a DashboardModel, an ErrorHandler, a bare section id as an Int, or a fixed
 * string.
 */
class DashboardViewmodel: Observable(), ResultListener, LifecycleObserver {

    /**
     * Each id is a section's position on the current dashboard, or 0 when that section was not
     * created in this pass. The ids sit in the companion object, so callApi on any instance
     * replaces the values that the callbacks of every instance compare against. Within one pass
     * the ids run 1, 2, 3 and so on, and never come near the fixed ids 200 to 204.
     */
    companion object {
        // Section ids, assigned in display order by callApi
        var acceptedId = 0
        var assistedBannerId = 0
        var exclusiveId = 0
        var matchCountId = 0
        var pendingReplyId = 0
        var shortlistedByMeId = 0
        var exploreId = 0
        var matchesId = 0
        var assistedId = 0
        var profileId = 0
        var latestMatchesId = 0
        var pcsId = 0
        var premiumId = 0
        var renewalId = 0
        var quickId = 0
        var placeholderId = 0
        var hotlineId = 0
        var viewedId = 0
        var weddingId = 0
        var sentPendingId = 0
        var shortlistedId = 0
        var discoverId = 0
    }

    /**
     * Both flags are evaluated once, when the instance is created, from the session values in
     * Constants, where "1" marks paid or male. Nothing in this class reassigns them, so they stay
     * the same even after a 204 reload reruns callApi with a new profile.
     */
    var isPaid = Constants.SESSPAIDSTATUS.equals("1", ignoreCase = true)
    var isMale = Constants.USER_GENDER.equals("1", ignoreCase = true)

    /**
     * Holds the quick-count tiles that loadQuickItems rebuilds. callApi reads its size twice: with
     * two or more tiles it shows the quick section, and with fewer it shows a matches section in
     * that slot.
     */
    var quickModels = ArrayList<QuickModel>()
    /**
     * Discover cards, cleared and refilled from the profile's discover counts on every callApi
     * pass.
     */
    private var discoverModels = ArrayList<DiscoverModel>()
    /**
     * Profile-completion cards, cleared and refilled by every loadPcs call in a freshly shuffled
     * order.
     */
    private var pcsModels = ArrayList<PCSModel>()

    /**
     * Collects every call this instance enqueues, profile reloads included.
     */
    private val calls = ArrayList<Call<*>>()
    /**
     * Built once per instance from UrlGenerator's base url 0; every request made by requestSection
     * goes through it.
     */
    private val apiServices: ApiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(0))
    /**
     * Scratch list shared by all requests. requestSection clears it and then appends the values,
     * which are passed by position, so the order of the adds is part of each request.
     */
    private val params = ArrayList<String>()

    /**
     * Running counter behind the section ids. callApi resets it to 0 once a profile is available
     * and pre-increments it for each section, so the first section gets 1. The early returns for a
     * pending refresh or a missing profile leave the previous value in place.
     */
    private var callApi = 0
    /** The highest section id handed out in this pass; the dashboard requests sections 5 up to it on scroll. */
    val sectionCounter: Int get() = callApi

    /**
     * Runs on ON_CREATE and again after each successful profile reload. Sections are chosen in
     * display order from the session flags and the profile counts. Each visible section takes
     * ++callApi and is announced before any data exists, so observers can lay out the slots first
     * and fill them when replies with the same id arrive.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun callApi() {
        // Zeroing the ids first means a section skipped in this pass keeps id 0 and cannot match
        // any reply or request, since request ids start at 1. This call also cancels a profile
        // call that has not executed yet.
        clearConstant();

        // With a refresh pending, the stale profile is not used. Only the profile reload (204) is
        // sent, and its successful reply calls this method again. The flag is cleared right after
        // sending, so the rerun builds sections instead of reloading again.
        if (Constants.IS_DASH_REFRESH) {
            requestSection(204, "")
            Constants.IS_DASH_REFRESH = false
            return
        }
        // With no cached profile, nothing is announced and nothing is requested.
        if (HomeScreenActivity.profileInfo == null)
            return

        val profileInfoModel = HomeScreenActivity.profileInfo!!
        callApi = 0

        // This must run before the size checks below, which choose between the quick section and
        // an early matches section.
        loadQuickItems()
        // Paid members always open with the hotline and renewal sections, which take ids 1 and 2.
        // requestSection has no branch for either id, so their empty lists are never fetched
        // later.
        if (isPaid) {
            hotlineId = ++callApi
            setChanged()
            this@DashboardViewmodel.notifyObservers(DashboardModel(hotlineId, ArrayList(), true, R.string.dash_hotline_title))
            renewalId = ++callApi
            setChanged()
            this@DashboardViewmodel.notifyObservers(DashboardModel(renewalId, ArrayList(), true, R.string.dash_renewal_text))
        }
        // Example: a free female with a viewed count of 3 and an accepted count of 2 has two
        // tiles. The quick section takes the next id, and the matches slot below is skipped.
        if(quickModels.size >= 2){
            quickId = ++callApi
            setChanged()
            this@DashboardViewmodel.notifyObservers(DashboardModel(quickId, quickModels, false, R.string.dash_quick_title))
        }

        // Shown only to free members who come from registration and whose dashboard match count
        // parses above 0. A non-numeric count makes toInt throw out of this method, which has no
        // catch.
        if (!isPaid && Constants.isFromRegistration && profileInfoModel.DASHBOARDMACTHESCOUNT != null && profileInfoModel.DASHBOARDMACTHESCOUNT.isNotEmpty() && profileInfoModel.DASHBOARDMACTHESCOUNT.toInt() > 0){
            //To show the count of matches found during registration free users only
            matchCountId = ++callApi
            setChanged()
            notifyObservers(DashboardModel(matchCountId, arrayListOf(""), false, R.string.empty))
        }

        // This is the complement of the quick check. With fewer than two tiles, the matches
        // section takes this slot. Because matchesId is then non-zero, the free-member matches
        // checks further down are skipped.
        if (quickModels.size < 2) {
            matchesId = ++callApi
            setChanged()
            this@DashboardViewmodel.notifyObservers(DashboardModel(100, ArrayList(), false, R.string.dash_lets_title))
        }
        // For paid females with DASHACCPEN equal to 1, pending reply is placed here and accepted
        // comes in the second block below. For everyone else, accepted comes here and pending
        // reply comes later, so the flag only swaps their order. Pending reply is received read
        // plus unread, minus the two filtered counts, with null or empty read as 0. For example, 4
        // + 3 - (2 + 1) = 4, which shows the section.
        if (isPaid && !isMale && profileInfoModel.COOKIEINFO.DASHACCPEN != null && (profileInfoModel.COOKIEINFO.DASHACCPEN).toInt() == 1) {
            val messageRead = HomeScreenActivity.profileInfo!!.COOKIEINFO.MESSAGEREADREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() }
            val totalUnread = HomeScreenActivity.profileInfo!!.COOKIEINFO.MESSAGEUNREADREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() }
            val eicont = HomeScreenActivity.profileInfo!!.COOKIEINFO.EICONTFILTERREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() }
            val pmcont = HomeScreenActivity.profileInfo!!.COOKIEINFO.PMCONTFILTERREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() }
            if ((messageRead + totalUnread) - (eicont + pmcont) > 0) {
                pendingReplyId = ++callApi
                setChanged()
                this@DashboardViewmodel.notifyObservers(DashboardModel(100, ArrayList(), true, R.string.empty))
            }
        } else {
            // Accepted appears only when the accepted count parses above 0.
            if (profileInfoModel.COOKIEINFO.INTACCEPTSENT != null && profileInfoModel.COOKIEINFO.INTACCEPTSENT.isNotEmpty() && (profileInfoModel.COOKIEINFO.INTACCEPTSENT).toInt() > 0) {
                // acceptedSent
                acceptedId = ++callApi
                setChanged()
                this@DashboardViewmodel.notifyObservers(DashboardModel(100, ArrayList(), true, R.string.empty))
            }
        }
        // Females see who-viewed-me here, before exclusive members. Males get the same section
        // after the second pending-reply check below.
        if (!isMale && profileInfoModel.COOKIEINFO != null && profileInfoModel.COOKIEINFO.WHOVIEWEDME != null && profileInfoModel.COOKIEINFO.WHOVIEWEDME.isNotEmpty() && (profileInfoModel.COOKIEINFO.WHOVIEWEDME).toInt() > 0) {
            // Who_viewed_me
            viewedId = ++callApi
            setChanged()
            this@DashboardViewmodel.notifyObservers(DashboardModel(100, ArrayList(), true, R.string.empty))
        }
        // Paid females get exclusive members here; paid males get it after the completion cards.
        if (!isMale && isPaid) {
            // Exclusive Members
            exclusiveId = ++callApi
            setChanged()
            this@DashboardViewmodel.notifyObservers(DashboardModel(100, ArrayList(), true, R.string.empty))
        }

        // This uses the same condition as the first pending/accepted block, so each of those two
        // sections is placed at most once per pass.
        if (isPaid && !isMale && profileInfoModel.COOKIEINFO.DASHACCPEN != null && (profileInfoModel.COOKIEINFO.DASHACCPEN).toInt() == 1) {
            if (profileInfoModel.COOKIEINFO.INTACCEPTSENT != null && profileInfoModel.COOKIEINFO.INTACCEPTSENT.isNotEmpty() && (profileInfoModel.COOKIEINFO.INTACCEPTSENT).toInt() > 0) {
                // acceptedSent
                acceptedId = ++callApi
                setChanged()
                this@DashboardViewmodel.notifyObservers(DashboardModel(100, ArrayList(), true, R.string.empty))
            }
        } else {
            /// Pending Reply
            if ((profileInfoModel.COOKIEINFO.MESSAGEREADREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() } + profileInfoModel.COOKIEINFO.MESSAGEUNREADREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() }) -
                    (profileInfoModel.COOKIEINFO.EICONTFILTERREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() } + profileInfoModel.COOKIEINFO.PMCONTFILTERREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() }) > 0) {
                pendingReplyId = ++callApi
                setChanged()
                this@DashboardViewmodel.notifyObservers(DashboardModel(100, ArrayList(), true, R.string.empty))
            }
        }
        if (isMale && profileInfoModel.COOKIEINFO != null && profileInfoModel.COOKIEINFO.WHOVIEWEDME != null && profileInfoModel.COOKIEINFO.WHOVIEWEDME.isNotEmpty() && (profileInfoModel.COOKIEINFO.WHOVIEWEDME).toInt() > 0) {
            // Who_viewed_me
            viewedId = ++callApi
            setChanged()
            this@DashboardViewmodel.notifyObservers(DashboardModel(100, ArrayList(), true, R.string.empty))
        }
        // Free females get matches here only if the quick check did not already assign it and the
        // dashboard match count is above 0.
        if (!isMale && !isPaid && matchesId == 0){
            if (profileInfoModel.DASHBOARDMACTHESCOUNT != null && profileInfoModel.DASHBOARDMACTHESCOUNT.isNotEmpty() && profileInfoModel.DASHBOARDMACTHESCOUNT.toInt() > 0){
                // Matches for Free Female
                matchesId = ++callApi
                setChanged()
                notifyObservers(DashboardModel(100, ArrayList(), false, R.string.empty))
            }
        }
        // loadPcs refills pcsModels here because the next two checks read its size. For females,
        // latest matches also requires at least one completion card.
        loadPcs()
        if (!isMale && pcsModels.size > 0 && profileInfoModel.LATESTMACTHESCOUNT != null && profileInfoModel.LATESTMACTHESCOUNT.isNotEmpty() && profileInfoModel.LATESTMACTHESCOUNT.toInt() > 0){
            //Latest matches for Female Paid and Free.
            latestMatchesId = ++callApi
            setChanged()
            notifyObservers(DashboardModel(100, ArrayList(), true, R.string.empty))
        }

        // Completion cards come from the cached profile and are published with the section itself.
        // requestSection has no branch for pcsId, so asking for this id sends nothing.
        if (pcsModels.size > 0) {
            // show pcs
            pcsId = ++callApi
            setChanged()
            this@DashboardViewmodel.notifyObservers(DashboardModel(pcsId, pcsModels, true, R.string.dash_pcs_title))
        }

        // Free males get matches only here, after the completion cards, under the same zero-id and
        // count checks used for free females above.
        if (isMale && !isPaid && matchesId == 0){
            if (profileInfoModel.DASHBOARDMACTHESCOUNT != null && profileInfoModel.DASHBOARDMACTHESCOUNT.isNotEmpty() && profileInfoModel.DASHBOARDMACTHESCOUNT.toInt() > 0){
                // Matches for Free Male
                matchesId = ++callApi
                setChanged()
                notifyObservers(DashboardModel(100, ArrayList(), false, R.string.empty))
            }
        }
        if (isMale && isPaid){
            exclusiveId = ++callApi
            setChanged()
            notifyObservers(DashboardModel(100, ArrayList(), true, R.string.empty))
        }
        // Every free member gets a premium section.
        if (!isPaid){
            premiumId = ++callApi
            setChanged()
            notifyObservers(DashboardModel(100, ArrayList(), false, R.string.empty))

        }

        // Cleared so that a rerun after a profile reload does not append the cards twice.
        discoverModels.clear();

        // A card is added when its count string is present and not exactly "0"; the star card also
        // needs FEATURESTAR "1". Counts are compared as text, so a value such as "00" still adds a
        // card.
        if (profileInfoModel.DISCOVERLOCATIONCOUNT != null && profileInfoModel.DISCOVERLOCATIONCOUNT.isNotEmpty() && profileInfoModel.DISCOVERLOCATIONCOUNT != "0")
            discoverModels.add(DiscoverModel(R.drawable.icn_near_by, R.string.discover_location, profileInfoModel.DISCOVERLOCATIONCOUNT, 7));

        if (profileInfoModel.DISCOVEREDUCATIONCOUNT != null && profileInfoModel.DISCOVEREDUCATIONCOUNT.isNotEmpty() && profileInfoModel.DISCOVEREDUCATIONCOUNT != "0")
            discoverModels.add(DiscoverModel(R.drawable.icn_education, R.string.discover_education, profileInfoModel.DISCOVEREDUCATIONCOUNT, 8));

        if (profileInfoModel.DISCOVEROCCUPATIONCOUNT != null && profileInfoModel.DISCOVEROCCUPATIONCOUNT.isNotEmpty() && profileInfoModel.DISCOVEROCCUPATIONCOUNT != "0")
            discoverModels.add(DiscoverModel(R.drawable.icn_prof, R.string.discover_profession, profileInfoModel.DISCOVEROCCUPATIONCOUNT, 9));

        if (profileInfoModel.COOKIEINFO.FEATURESTAR != null && profileInfoModel.COOKIEINFO.FEATURESTAR == "1" && profileInfoModel.DISCOVERSTARCOUNT != null && profileInfoModel.DISCOVERSTARCOUNT.isNotEmpty() && profileInfoModel.DISCOVERSTARCOUNT != "0")
            discoverModels.add(DiscoverModel(R.drawable.icn_horoscope, R.string.discover_star, profileInfoModel.DISCOVERSTARCOUNT, 10));

        // Like the quick and completion sections, discover is published with its data and is never
        // requested.
        if (discoverModels.size > 0) {
            discoverId = ++callApi
            setChanged()
            this@DashboardViewmodel.notifyObservers(DashboardModel(discoverId, discoverModels, true, R.string.dash_discover_title))
        }

        // Free members outside global matrimony get a banner slot here. The check at the end needs
        // only a non-empty ASSISTEDBANNER, so these same members also get a second assisted slot
        // there.
        if (!CommonUtilities.isGlobalMatrimony() && !isPaid && profileInfoModel.ASSISTEDBANNER != null && profileInfoModel.ASSISTEDBANNER.isNotEmpty()){
           //Assisted banner
            assistedBannerId = ++callApi
            setChanged()
            notifyObservers(DashboardModel(assistedBannerId, ArrayList(), true, R.string.empty))
        }

        // Paid males get latest matches here. Females can only get it in the earlier block, so
        // latestMatchesId is assigned at most once per pass.
        if (isMale && isPaid){
            if (profileInfoModel.LATESTMACTHESCOUNT != null && profileInfoModel.LATESTMACTHESCOUNT.isNotEmpty() && profileInfoModel.LATESTMACTHESCOUNT.toInt() > 0){
                //Latest matches
                latestMatchesId = ++callApi
                setChanged()
                notifyObservers(DashboardModel(latestMatchesId, ArrayList(), true, R.string.empty))
            }
        }

        // Explore is the one section that every member with a cached profile gets.
        exploreId = ++callApi
        setChanged()
        notifyObservers(DashboardModel(exploreId, ArrayList(), true, R.string.empty))

        // Sent pending shows when read plus unread sent messages exceed 0; for example, 1 + 0 is
        // enough.
        if (profileInfoModel.COOKIEINFO.MESSAGEREADSENT.let { if (it.isNullOrEmpty()) 0 else it.toInt() } + profileInfoModel.COOKIEINFO.MESSAGEUNREADSENT.let { if (it.isNullOrEmpty()) 0 else it.toInt() } > 0){
            //Sent Pending
            sentPendingId = ++callApi
            setChanged()
            notifyObservers(DashboardModel(100, ArrayList(), true, R.string.empty))
        }
        // Paid males get shortlisted profiles and free females get shortlisted-by-me. Paid females
        // and free males get neither.
        if (isMale && isPaid){
           //Shortlisted Profiles
            shortlistedId = ++callApi
            setChanged()
            notifyObservers(DashboardModel(100, ArrayList(), true, R.string.empty))

        }
        if (!isMale && !isPaid){
            //Shortlisted By Me
            shortlistedByMeId = ++callApi
            setChanged()
            notifyObservers(DashboardModel(100, ArrayList(), true, R.string.empty))
        }
        // Members outside global matrimony get the wedding services section.
        if (!CommonUtilities.isGlobalMatrimony()) {
            weddingId = ++callApi
            setChanged()
            this@DashboardViewmodel.notifyObservers(DashboardModel(100, ArrayList(), true, R.string.dash_wed_title))
        }

        if (profileInfoModel.ASSISTEDBANNER != null && profileInfoModel.ASSISTEDBANNER.isNotEmpty()){
            //Assisted banner
            assistedId = ++callApi
            setChanged()
            notifyObservers(DashboardModel(assistedId, ArrayList(), true, R.string.empty))
        }

        // Only the first four ids are fetched now; later ones are requested by the screen.
        // Example: take a free male outside global matrimony with latest 6 and accepted 2 (two
        // tiles), a dashboard match count of 5, and no other counts, cards or banner. He gets
        // quick 1, accepted 2, matches 3, premium 4, explore 5 and wedding 6. Id 1 has no request
        // branch and sends nothing, while ids 2, 3 and 4 go out.
        for (i in 1..4){
            requestSection(i,"")
        }
    }

    /**
     * Builds the completion cards from PROFILECOMPLETENESS, where "0" marks an item still missing,
     * and returns the same list it stores. Each card after the trust badge gets an order number,
     * counting from 0 in the order it was added; the last card is added without bumping the
     * counter. The list is then shuffled, so display order differs from that number and changes on
     * every call.
     */
    fun loadPcs(): ArrayList<PCSModel> {
        pcsModels.clear()
        if (HomeScreenActivity.profileInfo != null && HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS != null) {


            // When present, the trust badge card is added first, at index 0 with order 0.
            if (HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.TRUSTBADGES != null && HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.TRUSTBADGES == "0") {
                pcsModels.add(PCSModel("TB", R.drawable.pcs_trust, R.string.trust_Desc, false, R.string.trust_Cta, 0))
             }
            var order = 0

            if (HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.PHOTO != null && HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.PHOTO == "0") {
                pcsModels.add(PCSModel("PHOTO", R.drawable.add_photo_new, R.string.inter_piphoto, false, R.string.inter_piphoto_cta, order))
                order++
            }
            // The horoscope and star cards exist only when the profile has FEATURESTAR "1".
            if (HomeScreenActivity.profileInfo!!.COOKIEINFO.FEATURESTAR != null && HomeScreenActivity.profileInfo!!.COOKIEINFO.FEATURESTAR == "1") {
                if (HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.HOROSCOPE != null && HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.HOROSCOPE == "0") {
                    pcsModels.add(PCSModel("HORO", R.drawable.horoscope, R.string.inter_pihoro, false, R.string.inter_pihoro_cta, order))
                    order++
                }
            }
            if (HomeScreenActivity.profileInfo!!.COOKIEINFO.FEATURESTAR != null && HomeScreenActivity.profileInfo!!.COOKIEINFO.FEATURESTAR == "1") {
                if (HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.STARRAASI != null && HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.STARRAASI == "0") {
                    pcsModels.add(PCSModel("STAR", R.drawable.add_raasi, R.string.pcs_pistar, false, R.string.inter_pistar_cta, order))
                    order++
                }
            }
            // The four cards built with a hint string are education, occupation, father's
            // occupation and mother's occupation. These are the fields that requestSection can
            // save with ids 201, 200, 202 and 203.
            if ( HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.EDUCATIONDETAIL != null &&  HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.EDUCATIONDETAIL == "0") {
                pcsModels.add(PCSModel("EDU", R.drawable.education, R.string.pcs_pieducation, true, R.string.inter_pieducation_cta, order, R.string.inter_pieducation_hint))
                order++
            }
            if (HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.OCCUPATIONDETAIL != null && HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.OCCUPATIONDETAIL == "0") {
                pcsModels.add(PCSModel("OCCU", R.drawable.add_occupation, R.string.inter_pioccupation, true, R.string.inter_pioccupation_cta, order, R.string.inter_pioccupation_hint))
                order++
            }
            if (HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.FATHEROCCUPATION != null && HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.FATHEROCCUPATION == "0") {
                pcsModels.add(PCSModel("OCCUF", R.drawable.add_occupation, R.string.inter_pifather, true, R.string.inter_pioccupation_cta, order, R.string.inter_pifather_hint))
                order++
            }
            if (HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.MOTHEROCCUPATION != null && HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.MOTHEROCCUPATION == "0") {
                pcsModels.add(PCSModel("OCCUM", R.drawable.add_occupation, R.string.inter_pimother, true, R.string.inter_pioccupation_cta, order, R.string.inter_pimother_hint))
                order++
            }
            if (HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.ABOUTPARTNER != null && HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.ABOUTPARTNER == "0") {
                pcsModels.add(PCSModel("AP", R.drawable.about_partner, R.string.pcs_ppfamily, false, R.string.inter_ppfamily_dashcta, order))
                order++
            }
            if (HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.ABOUTFAMILY != null && HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.ABOUTFAMILY == "0") {
                pcsModels.add(PCSModel("AF", R.drawable.about_family, R.string.inter_pifamily, false, R.string.inter_pifamily_cta, order))
            }
         }
        // This is the same condition as the trust card above. When it holds, the list has the
        // trust card at index 0, so subList(1, size) is valid even with no other cards. Shuffling
        // that view reorders pcsModels in place. Otherwise the whole list is shuffled.
        if (HomeScreenActivity.profileInfo?.PROFILECOMPLETENESS?.TRUSTBADGES != null && HomeScreenActivity.profileInfo?.PROFILECOMPLETENESS?.TRUSTBADGES == "0"){
            // Keep the trust badge card first
            val array = pcsModels.subList(1, pcsModels.size)
            array.shuffle()
        }else{
            Collections.shuffle(pcsModels, Random())
        }

        return pcsModels
    }

    /**
     * Fills quickModels with count tiles chosen by gender and paid status. A tile is added only
     * when its count is present and not "0", or, for computed counts, when the result is above 0.
     * Males get latest, viewed, accepted and pending reply. Free females get viewed,
     * shortlisted-me, accepted, sent pending and pending reply. Paid females get pending reply,
     * latest, viewed and a combined waiting-response total. A NumberFormatException is logged and
     * ends the fill, leaving the tiles added so far for callApi.
     */
    fun loadQuickItems() {
        try {
            if (HomeScreenActivity.profileInfo == null)
                return
            val profileInfoModel = HomeScreenActivity.profileInfo!!
            // The list is cleared only after the null check, so with no profile the previous tiles
            // stay.
            quickModels.clear()
            if (isMale) {
                if (profileInfoModel.LATESTMACTHESCOUNT != null && profileInfoModel.LATESTMACTHESCOUNT.isNotEmpty() && profileInfoModel.LATESTMACTHESCOUNT != "0")
                    quickModels.add(QuickModel(profileInfoModel.LATESTMACTHESCOUNT, R.string.new_members, R.string.your_preferences, 3, R.drawable.icn_new_maches))

                if (profileInfoModel.COOKIEINFO != null && profileInfoModel.COOKIEINFO.WHOVIEWEDME != null && profileInfoModel.COOKIEINFO.WHOVIEWEDME.isNotEmpty() && profileInfoModel.COOKIEINFO.WHOVIEWEDME != "0")
                    quickModels.add(QuickModel(profileInfoModel.COOKIEINFO.WHOVIEWEDME, R.string.members, R.string.viewed_profile, 2, R.drawable.icn_view))

                if (profileInfoModel.COOKIEINFO != null && profileInfoModel.COOKIEINFO.INTACCEPTSENT != null && profileInfoModel.COOKIEINFO.INTACCEPTSENT.isNotEmpty() && profileInfoModel.COOKIEINFO.INTACCEPTSENT != "0")
                    quickModels.add(QuickModel(profileInfoModel.COOKIEINFO.INTACCEPTSENT, R.string.members, R.string.accepted_interest, 15, R.drawable.icn_acc_interest))

                // Example: received read 5 + unread 2, minus filtered 3 + 1, gives 3, shown as the
                // tile count "3".
                val pendingReply = (profileInfoModel.COOKIEINFO.MESSAGEREADREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() } + profileInfoModel.COOKIEINFO.MESSAGEUNREADREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() }) -
                        (profileInfoModel.COOKIEINFO.EICONTFILTERREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() } + profileInfoModel.COOKIEINFO.PMCONTFILTERREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() })
                if (pendingReply > 0)
                    quickModels.add(QuickModel(pendingReply.toString(), R.string.members, R.string.expressed_interest, 16, R.drawable.icn_ex_interest))
            } else {
                if (!isPaid) {

                    if (profileInfoModel.COOKIEINFO != null && profileInfoModel.COOKIEINFO.WHOVIEWEDME != null && profileInfoModel.COOKIEINFO.WHOVIEWEDME.isNotEmpty() && profileInfoModel.COOKIEINFO.WHOVIEWEDME != "0")
                        quickModels.add(QuickModel(profileInfoModel.COOKIEINFO.WHOVIEWEDME, R.string.members, R.string.viewed_profile, 2, R.drawable.icn_view))

                    if (profileInfoModel.COOKIEINFO != null && profileInfoModel.COOKIEINFO.WHOSHORTLISTEDME != null && profileInfoModel.COOKIEINFO.WHOSHORTLISTEDME.isNotEmpty() && profileInfoModel.COOKIEINFO.WHOSHORTLISTEDME != "0")
                        quickModels.add(QuickModel(profileInfoModel.COOKIEINFO.WHOSHORTLISTEDME, R.string.members, R.string.shorlisted_profile, 1, R.drawable.icn_shortlist))

                    if (profileInfoModel.COOKIEINFO != null && profileInfoModel.COOKIEINFO.INTACCEPTSENT != null && profileInfoModel.COOKIEINFO.INTACCEPTSENT.isNotEmpty() && profileInfoModel.COOKIEINFO.INTACCEPTSENT != "0")
                        quickModels.add(QuickModel(profileInfoModel.COOKIEINFO.INTACCEPTSENT, R.string.members, R.string.accepted_interest, 15, R.drawable.icn_acc_interest))

                    val sentPending = profileInfoModel.COOKIEINFO.MESSAGEREADSENT.let { if (it.isNullOrEmpty()) 0 else it.toInt() } + profileInfoModel.COOKIEINFO.MESSAGEUNREADSENT.let { if (it.isNullOrEmpty()) 0 else it.toInt() }
                    if (sentPending > 0)
                        quickModels.add(QuickModel(sentPending.toString(), R.string.members, R.string.yet_respond, 17, R.drawable.icn_yet_replay))

                    val pendingReply = (HomeScreenActivity.profileInfo!!.COOKIEINFO.MESSAGEREADREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() } + HomeScreenActivity.profileInfo!!.COOKIEINFO.MESSAGEUNREADREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() }) -
                            (HomeScreenActivity.profileInfo!!.COOKIEINFO.EICONTFILTERREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() } + HomeScreenActivity.profileInfo!!.COOKIEINFO.PMCONTFILTERREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() })
                    if (pendingReply > 0)
                        quickModels.add(QuickModel(pendingReply.toString(), R.string.members, R.string.expressed_interest, 16, R.drawable.icn_ex_interest))

                } else {

                    val pendingReply = (profileInfoModel.COOKIEINFO.MESSAGEREADREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() } + profileInfoModel.COOKIEINFO.MESSAGEUNREADREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() }) -
                            (profileInfoModel.COOKIEINFO.EICONTFILTERREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() } + profileInfoModel.COOKIEINFO.PMCONTFILTERREC.let { if (it.isNullOrEmpty()) 0 else it.toInt() })
                    if (pendingReply > 0)
                        quickModels.add(QuickModel(pendingReply.toString(), R.string.members, R.string.expressed_interest, 16, R.drawable.icn_ex_interest))

                    if (profileInfoModel.COOKIEINFO != null && profileInfoModel.LATESTMACTHESCOUNT != null && profileInfoModel.LATESTMACTHESCOUNT.isNotEmpty() && profileInfoModel.LATESTMACTHESCOUNT != "0")
                        quickModels.add(QuickModel(profileInfoModel.LATESTMACTHESCOUNT, R.string.new_members, R.string.your_preferences, 3, R.drawable.icn_new_maches))

                    if (profileInfoModel.COOKIEINFO != null && profileInfoModel.COOKIEINFO.WHOVIEWEDME != null && profileInfoModel.COOKIEINFO.WHOVIEWEDME.isNotEmpty() && profileInfoModel.COOKIEINFO.WHOVIEWEDME != "0")
                        quickModels.add(QuickModel(profileInfoModel.COOKIEINFO.WHOVIEWEDME, R.string.members, R.string.viewed_profile, 2, R.drawable.icn_view))

                    // This is unread plus read sent messages plus the six request counts. For
                    // example, 1 + 2 + 1 photo request, with the rest 0, gives the tile "4".
                    val waitingResponse = profileInfoModel.COOKIEINFO.MESSAGEUNREADSENT.let { if (it.isNullOrEmpty()) 0 else it.toInt() } + profileInfoModel.COOKIEINFO.MESSAGEREADSENT.let { if (it.isNullOrEmpty()) 0 else it.toInt() } +
                            profileInfoModel.COOKIEINFO.REQSENTPHOTOCNT.let { if (it.isNullOrEmpty()) 0 else it.toInt() } + profileInfoModel.COOKIEINFO.REQSENTPHONECNT.let { if (it.isNullOrEmpty()) 0 else it.toInt() } +
                            profileInfoModel.COOKIEINFO.REQSENTHOROSCOPECNT.let { if (it.isNullOrEmpty()) 0 else it.toInt() } + profileInfoModel.COOKIEINFO.REQGRANTSENTPHOTOCNT.let { if (it.isNullOrEmpty()) 0 else it.toInt() } +
                            profileInfoModel.COOKIEINFO.REQGRANTSENTPHONECNT.let { if (it.isNullOrEmpty()) 0 else it.toInt() } + profileInfoModel.COOKIEINFO.REQGRANTSENTHOROSCOPECNT.let { if (it.isNullOrEmpty()) 0 else it.toInt() }

                    if (waitingResponse > 0) {
                        quickModels.add(QuickModel(waitingResponse.toString(), R.string.members, R.string.are_respond, 18, R.drawable.icn_yet_replay))
                    }
                }
            }
        } catch (e: NumberFormatException) {
            ExceptionTrack.getInstance().TrackLog(e)
        }

    }

    /**
     * Turns a parsed search reply into the section it was requested for, picking the title by
     * request id. A reply that is not "200", or that reports zero results, becomes an ErrorHandler
     * for that id. TOTALRESULTS is parsed with toInt, so a non-numeric total throws to
     * onReceiveResult, whose catch logs it.
     */
    fun handleSearchResult(model: SearchResultsModel, requestId: Int) {
        if(model.RESPONSECODE == "200" && model.TOTALRESULTS.toInt() > 0) {
            val profiles = ArrayList<Any>()
                profiles.addAll(model.SEARCHRES.PROFILE)

            setChanged()
            if (requestId == latestMatchesId) {
                notifyObservers(DashboardModel(requestId, profiles, true, R.string.dash_just_title, model.TOTALRESULTS))
            } else if (requestId == matchesId) {
                // After registration, matches is shown with a different title and without the
                // total.
                if(Constants.isFromRegistration)
                    notifyObservers(DashboardModel(requestId, profiles, false, R.string.dash_lets_title))
                else
                    notifyObservers(DashboardModel(requestId, profiles, false, R.string.dash_ytv_title, model.TOTALRESULTS))
            } else if(requestId == shortlistedId){
                // Shortlisted needs more than one result. A total of 1 is published as an error
                // for the section, the same as no results.
                if (model.TOTALRESULTS.toInt() > 1)
                    notifyObservers(DashboardModel(requestId, profiles, true, R.string.dash_short_title))
                else
                    notifyObservers(ErrorHandler(requestId, ""))
            } else if(requestId == shortlistedByMeId){
                notifyObservers(DashboardModel(requestId, profiles, true, R.string.dash_short_title))
            } else if(requestId == viewedId){
                notifyObservers(DashboardModel(requestId, profiles, true, R.string.dash_view_title, model.TOTALRESULTS))
            } else if (requestId == premiumId) {
                notifyObservers(DashboardModel(requestId, profiles, false, R.string.dash_premium_title , model.TOTALRESULTS ))
            } else if (requestId == exclusiveId) {
                notifyObservers(DashboardModel(requestId, profiles, true, R.string.dash_exclusive_title,model.TOTALRESULTS))
            }
        } else {
            setChanged()
            notifyObservers(ErrorHandler(requestId, ""))
        }

    }

    /**
     * Republishes the completion cards after a profile change, rebuilding and reshuffling them
     * through loadPcs. loadPcs runs only when a cached profile exists, because the && stops
     * earlier. Nothing is sent while a refresh is pending or when this pass created no completion
     * section. With cards left it sends the full model; with none it sends only pcsId as an Int.
     */
    fun notifyPcs(){
        if (!Constants.IS_DASH_REFRESH && HomeScreenActivity.profileInfo != null && loadPcs().size > 0 && pcsId != 0) {
            setChanged()
            notifyObservers(DashboardModel(pcsId, pcsModels, true, R.string.dash_pcs_title))
        } else if (!Constants.IS_DASH_REFRESH && pcsId != 0){
            setChanged()
            notifyObservers(pcsId)
        }

    }

    /**
     * Zeroes the section ids on ON_DESTROY and at the start of every callApi pass. The shared
     * profile call is cancelled only if it has not executed yet. Any exception from that step is
     * logged rather than thrown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearConstant() {
        hotlineId = 0
        renewalId = 0
        quickId = 0
        matchesId = 0
        acceptedId = 0
        viewedId = 0
        exclusiveId  = 0
        pendingReplyId  = 0
        latestMatchesId = 0
        pcsId = 0
        premiumId = 0
        shortlistedId = 0
        discoverId= 0
        profileId= 0
        assistedBannerId = 0
        sentPendingId = 0
        weddingId = 0
        shortlistedByMeId = 0
        placeholderId = 0
        exploreId = 0

        try {
            if (Constants.profileCall != null) {
                val call = Constants.profileCall
                if (!call!!.isExecuted)
                    call.cancel()
            }
        } catch (e: Exception) {
            ExceptionTrack.getInstance().TrackLog(e)
        }

    }

     /**
      * Sends the request for one section id and registers this object as the listener under the
      * same id, so the reply reaches onReceiveResult with it. The branch is found by comparing the
      * id against the current ids in the order written, with the fixed ids 200 to 204 mixed in. An
      * id with no branch, such as quick, completion or discover, builds nothing and sends nothing.
      * value is used only by the save ids 200 to 203.
      */
     fun requestSection(sectionId: Int, value: String = ""){
        params.clear()
         var service: Call<*>? = null
        if (sectionId == matchesId){
            params.add("1")
            // Several maps from getRetroFitParameters get an extra "Dashboard" entry before the
            // call is built. The shortlist, save, profile, wedding and explore requests go without
            // it.
            val retroFitParameters = WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 45)
            retroFitParameters["Dashboard"] = "NewDashboardRevamp"
            service = apiServices.getMatches(UrlGenerator.getRetrofitRequestUrlForPost(4), retroFitParameters)
        }else if (sectionId == latestMatchesId){
            params.add("1")
            params.add("30")
            val retroFitParameters = WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 50)
            retroFitParameters["Dashboard"] = "NewDashboardRevamp"
            service = apiServices.getMatches(UrlGenerator.getRetrofitRequestUrlForPost(4), retroFitParameters)
        }else if(sectionId == acceptedId){
            params.add(Constants.MATRIID)
            params.add(Constants.USER_GENDER)
            params.add("1")
            params.add("SMACCEPTED")
            params.add("2") //courierServiceBatch
            params.add("Date_Replied DESC") //orderBy
            params.add("1")
            params.add("1") //includeCrownNHotline

            val retroFitParameters = WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 19)
            retroFitParameters["Dashboard"] = "NewDashboardRevamp"
            service = apiServices.getCommunicationProfiles(UrlGenerator.getRetrofitRequestUrlForPost(18), retroFitParameters)
        }else if (sectionId == 201){
            // Example for 201 with value "Engineer": params become
            // {"Education_Detail":"Engineer"}, {"Education_Detail":""} and one empty string.
            // Occupation (200) has the same shape. Father and mother (202, 203) add two empty
            // strings and use parameter set 20005 instead of 20004.
            val inputJson = JSONObject()
            val match_input = JSONObject()
            val opt = ArrayList<String>()//Empty data
            inputJson.put("Education_Detail" , value)
            match_input.put("Education_Detail" , "")
            opt.add("")

            params.add(inputJson.toString())
            params.add(match_input.toString())
            params.addAll(opt)
            service = apiServices.doSaveEditProfile(UrlGenerator.getRetrofitRequestUrlForPost(2068), WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 20004))
        }else if (sectionId == 200){
            val inputJson = JSONObject()
            val match_input = JSONObject()
            val opt = ArrayList<String>()//Empty data
            inputJson.put("Occupation_Detail" , value)
            match_input.put("Occupation_Detail" , "")
            opt.add("")

            params.add(inputJson.toString())
            params.add(match_input.toString())
            params.addAll(opt)
            service = apiServices.doSaveEditProfile(UrlGenerator.getRetrofitRequestUrlForPost(2068), WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 20004))}
        else if (sectionId == 202){
            val inputJson = JSONObject()
            val match_input = JSONObject()
            val opt = ArrayList<String>()//Empty data
            inputJson.put("Father_Occupation" , value)
            match_input.put("Father_Occupation" , "")
            opt.add("")
            opt.add("")

            params.add(inputJson.toString())
            params.add(match_input.toString())
            params.addAll(opt)
            service = apiServices.doSaveEditProfile(UrlGenerator.getRetrofitRequestUrlForPost(2068), WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 20005))}
        else if (sectionId == 203){
            val inputJson = JSONObject()
            val match_input = JSONObject()
            val opt = ArrayList<String>()//Empty data
            inputJson.put("Mother_Occupation" , value)
            match_input.put("Mother_Occupation" , "")
            opt.add("")
            opt.add("")

            params.add(inputJson.toString())
            params.add(match_input.toString())
            params.addAll(opt)
            service = apiServices.doSaveEditProfile(UrlGenerator.getRetrofitRequestUrlForPost(2068), WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 20005))}

        else if (sectionId == shortlistedId){
            // Shortlisted and shortlisted-by-me send identical requests; their replies are told
            // apart only by the request id they carry.
            params.add("1") //ContactType
            params.add("1") //NoDays
            service = apiServices.getMatches(UrlGenerator.getRetrofitRequestUrlForPost(10), WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 10))
        }else if (sectionId == shortlistedByMeId){
            params.add("1") //ContactType
            params.add("1") //NoDays
            service = apiServices.getMatches(UrlGenerator.getRetrofitRequestUrlForPost(10), WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 10))
        }else if (sectionId == viewedId){
            params.add("1") //NoDays
            val retroFitParameters = WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 46)
            retroFitParameters["Dashboard"] = "NewDashboardRevamp"
            service = apiServices.getMatches(UrlGenerator.getRetrofitRequestUrlForPost(40), retroFitParameters)
        }else if (sectionId == premiumId){
            params.add("1") //Start Index
            val retroFitParameters = WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 58)
            retroFitParameters["Dashboard"] = "NewDashboardRevamp"
            service = apiServices.getMatches(UrlGenerator.getRetrofitRequestUrlForPost(58), retroFitParameters)
        }else if (sectionId == 204){

            // Any earlier reload still in flight is cancelled before the new call replaces it in
            // Constants.profileCall, which clearConstant also uses.
            Constants.profileCall?.cancel()

            params.add(Constants.MATRIID)
            params.add(SharedPreferenceData.getInstance().getDataInSharedPreferences(CommunityApplication.instance, "Country_Code"))
            params.add("1") //fetchAllFields

            Constants.profileCall = apiServices.getProfileInfo(
                    UrlGenerator.getRetrofitRequestUrlForPost(5),
                    WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 5))
            calls.add(Constants.profileCall!!)
            // The reload is enqueued here because service stays null in this branch.
            RetrofitConnect.getInstance().AddToEnqueue(Constants.profileCall, this, sectionId)
        }else if (sectionId == exclusiveId){
            params.add("1") //NoDays
            val retroFitParameters = WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 59)
            retroFitParameters["Dashboard"] = "NewDashboardRevamp"
            service = apiServices.getMatches(UrlGenerator.getRetrofitRequestUrlForPost(59), retroFitParameters)
        }else if (sectionId == sentPendingId) {
            params.add(Constants.MATRIID)
            params.add(Constants.USER_GENDER)
            params.add("1") //contactTypes
            params.add("SMPENDING") //communicationSource
            params.add("2") //courierServiceBatch
            params.add(Constants.sentbox_orderBy[0]) //orderBy

            val retroFitParameters = WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 19)
            retroFitParameters["Dashboard"] = "NewDashboardRevamp"
            service = apiServices.getCommunicationProfiles(UrlGenerator.getRetrofitRequestUrlForPost(18), retroFitParameters)
        }else if (sectionId == pendingReplyId){
            params.add(Constants.MATRIID)
            params.add(Constants.USER_GENDER)
            params.add("1") //startIndex
            params.add("10") //maxResults
            params.add("RMPENDING") //communicationSource
            params.add("1,2") //contactTypes
            params.add("Date_Received DESC") //orderBy

            val retroFitParameters = WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 20025)
            retroFitParameters["Dashboard"] = "NewDashboardRevamp"
            service = apiServices.getCommunicationProfiles(UrlGenerator.getRetrofitRequestUrlForPost(20025), retroFitParameters)
        }else if (sectionId == weddingId){
            params.add(Constants.MATRIID) //MatriID
            // An empty or missing residing city falls back to a fixed default city name.
            params.add(if(HomeScreenActivity.profileInfo!!.BASICDETAILS?.RESIDING_CITY.isNullOrEmpty())
                "Chennai" else HomeScreenActivity.profileInfo!!.BASICDETAILS.RESIDING_CITY
            ) //CityName

            service = apiServices.getWeddingService(
                UrlGenerator.getRetrofitRequestUrlForPost(20108),
                WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 20108))

        }else if (sectionId == exploreId){
            params.add(Constants.MATRIID) //MatriID

            service = apiServices.getExploreService(
                UrlGenerator.getRetrofitRequestUrlForPost(20134),
                WebServiceUrlParameters.getInstance().getRetroFitParameters(params, 20134))
        }



        // Every other built call is kept in calls and enqueued with the section id as its request
        // id.
        service?.let {
            if (sectionId != 204) {
                calls.add(it)
                RetrofitConnect.getInstance().AddToEnqueue(it, this, sectionId)
            }
        }
    }

    /**
     * Publishes an ErrorHandler for the failed id. The message depends on whether s is exactly
     * "1", and the profile reload (204) has its own pair of messages.
     */
    override fun onReceiveError(requestId: Int, s: String?) {


        if (requestId == 204) {
            if (s == "1") {
                setChanged()
                this@DashboardViewmodel.notifyObservers(ErrorHandler(requestId, R.string.dash_network_error))
            }else{
                setChanged()
                this@DashboardViewmodel.notifyObservers(ErrorHandler(requestId, R.string.connection_timeout))
            }
        }else {
            if (s == "1") {
                setChanged()
                this@DashboardViewmodel.notifyObservers(ErrorHandler(requestId, R.string.network_msg))
            }else{
                setChanged()
                this@DashboardViewmodel.notifyObservers(ErrorHandler(requestId, R.string.service_fail))
            }
        }
    }

    /**
     * Routes each reply by its request id. Kotlin's when tests these non-constant branches in
     * order and takes the first match. Unassigned ids are 0 and request ids never are, so a zero
     * id cannot catch a reply. Only the search branch catches parsing errors, and it logs them
     * with the request id and the response.
     */
    override fun onReceiveResult(requestId: Int, response: Response<*>?) {
        when (requestId) {
            matchesId, latestMatchesId, shortlistedId, shortlistedByMeId, premiumId, exclusiveId, viewedId -> {

                try {
                    val model = RetrofitConnect.getInstance().dataConvertor<SearchResultsModel>(response,SearchResultsModel::class.java)
                    handleSearchResult(model, requestId)
                } catch (e: Exception) {
                    ExceptionTrack.getInstance().TrackResponseCatch(e, "" + requestId, response)
                }

            }
            acceptedId, sentPendingId, pendingReplyId -> {
                val model = RetrofitConnect.getInstance().dataConvertor<CommunicationModel>(response, CommunicationModel::class.java)
                // A valid response code with at least one profile is published under its section's
                // title and total. Otherwise the server's ERRORDESC is sent as an ErrorHandler.
                if (CommonUtilities.getInstance().isServiceResponseValidOrNot(model.RESPONSECODE, model.ERRORDESC) && model.PROFILEDETAILS.size > 0) {

                    val profileDetails = ArrayList<Any>()
                    profileDetails.addAll(model.PROFILEDETAILS)

                    setChanged()
                    if (requestId == sentPendingId)
                        this@DashboardViewmodel.notifyObservers(DashboardModel(sentPendingId, profileDetails, true, R.string.dash_ytr_title, model.TOTALRESULTS))
                    if (requestId == pendingReplyId)
                        this@DashboardViewmodel.notifyObservers(DashboardModel(pendingReplyId, profileDetails, true, R.string.dash_wfr_title, model.TOTALRESULTS))
                    else
                        this@DashboardViewmodel.notifyObservers(DashboardModel(acceptedId, profileDetails, true, R.string.dash_accept_title, model.TOTALRESULTS))
                } else {
                    setChanged()
                    this@DashboardViewmodel.notifyObservers(ErrorHandler(requestId, model.ERRORDESC))
                }

            }
            profileId -> {
                // Nothing to handle for this section
            }
            weddingId -> {
                val model = RetrofitConnect.getInstance().dataConvertor<WeddingServiceModel>(response,WeddingServiceModel::class.java)
                // Only a "200" reply is published, and the services list is published even when
                // empty.
                if (model.RESPONSECODE.equals("200")) {

                    val servicesSize = model.SERVICES.size
                    if (servicesSize > 0) {
                        for (i in 0 until servicesSize) {
                            val weddingServicesInfo = model.SERVICES[i]

                            // This applies to each of the three named services. The menu link is
                            // saved to preferences first, and the dashboard link is then written
                            // into the model. Saving before the URL changes keeps the dashboard
                            // suffix out of the stored link. Both links append tracking parameters
                            // and the member's id.
                            if (weddingServicesInfo.NAME.equals("MatrimonyBazaar", ignoreCase = true)) {
                                // Gets the Bazzar Url from the response and stores it in Shared Preference
                                SharedPreferenceDataNew.sharedDataContextFile(CommunityApplication.instance).savePref_file_value(
                                    "Bazzar",
                                    weddingServicesInfo.URL + "&utm_source=CBS-APP-DASHMENU&utm_medium=DASHMENU&source=CBS-APP-DASHMENU&matriid=" + HomeScreenActivity.profileInfo!!.COOKIEINFO.MATRIID
                                )

                               weddingServicesInfo.URL = weddingServicesInfo.URL + "&utm_source=CBS-APP-DASHBOARD&utm_medium=DASHBOARD&source=CBS-APP-DASHBOARD&matriid=" + HomeScreenActivity.profileInfo!!.COOKIEINFO.MATRIID
                            }

                            if (weddingServicesInfo.NAME.equals("MatrimonyPhotography", ignoreCase = true)) {
                                // Gets the Photography Url from the response and stores it in Shared Preference
                                SharedPreferenceDataNew.sharedDataContextFile(CommunityApplication.instance).savePref_file_value(
                                    "Photography",
                                    weddingServicesInfo.URL + "&utm_source=CBS-APP-DASHMENU&utm_medium=DASHMENU&source=CBS-APP-DASHMENU&matriid=" + HomeScreenActivity.profileInfo!!.COOKIEINFO.MATRIID
                                )

                                weddingServicesInfo.URL = weddingServicesInfo.URL + "&utm_source=CBS-APP-DASHBOARD&utm_medium=DASHBOARD&source=CBS-APP-DASHBOARD&matriid=" + HomeScreenActivity.profileInfo!!.COOKIEINFO.MATRIID
                            }

                            if (weddingServicesInfo.NAME.equals("MatrimonyMandaps", ignoreCase = true)) {
                                // Gets the Mandaps Url from the response and stores it in Shared Preference
                                SharedPreferenceDataNew.sharedDataContextFile(CommunityApplication.instance).savePref_file_value(
                                    "Mandaps",
                                    weddingServicesInfo.URL + "&utm_source=CBS-APP-DASHMENU&utm_medium=DASHMENU&source=CBS-APP-DASHMENU&matriid=" + HomeScreenActivity.profileInfo!!.COOKIEINFO.MATRIID
                                )

                                weddingServicesInfo.URL = weddingServicesInfo.URL + "&utm_source=CBS-APP-DASHBOARD&utm_medium=DASHBOARD&source=CBS-APP-DASHBOARD&matriid=" + HomeScreenActivity.profileInfo!!.COOKIEINFO.MATRIID

                            }
                        }
                    }

                    setChanged()
                    this@DashboardViewmodel.notifyObservers(DashboardModel(weddingId, model.SERVICES, true, R.string.dash_wed_title))

                } else {
                    setChanged()
                    this@DashboardViewmodel.notifyObservers(ErrorHandler(weddingId, model.ERRORDESC))
                }

            }
            exploreId -> {
                val model = RetrofitConnect.getInstance().dataConvertor<ExploreServiceModel>(response,ExploreServiceModel::class.java)
                // Explore publishes the RESULTS.EXPLORE list from the reply; any other code
                // becomes an ErrorHandler with the server's text.
                if (model.RESPONSECODE.equals("200", ignoreCase = true)) {
                    setChanged()
                    this@DashboardViewmodel.notifyObservers(DashboardModel(exploreId, model.RESULTS.EXPLORE, true, R.string.explore_matrimony))
                } else {
                    setChanged()
                    this@DashboardViewmodel.notifyObservers(ErrorHandler(exploreId, model.ERRORDESC))
                }
            }
            202 -> {
                val model = RetrofitConnect.getInstance().dataConvertor<EditprofileSaveModel>(response,EditprofileSaveModel::class.java)
                // Family-field saves (father 202, mother 203) are checked on MEMBERFAMILYINFO. On
                // success, the local completeness flag is set to "1" so the next loadPcs no longer
                // adds that card, and observers get only pcsId.
                if (model.MEMBERFAMILYINFO.RESPONSECODE == "200") {
                    HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.FATHEROCCUPATION = "1"
                    setChanged()
                    this@DashboardViewmodel.notifyObservers(pcsId)
                } else {
                    setChanged()
                    this@DashboardViewmodel.notifyObservers(ErrorHandler(202, model.MEMBERINFO.ERRORDESC))
                }

            }
            203 -> {
                val model = RetrofitConnect.getInstance().dataConvertor<EditprofileSaveModel>(response,EditprofileSaveModel::class.java)
                if (model.MEMBERFAMILYINFO.RESPONSECODE == "200") {
                    HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.MOTHEROCCUPATION = "1"
                    setChanged()
                    this@DashboardViewmodel.notifyObservers(pcsId)
                } else {
                    setChanged()
                    this@DashboardViewmodel.notifyObservers(ErrorHandler(203, model.MEMBERINFO.ERRORDESC))
                }

            }
            200 -> {
                val model = RetrofitConnect.getInstance().dataConvertor<EditprofileSaveModel>(response,EditprofileSaveModel::class.java)
                // Occupation (200) and education (201) saves are checked on MEMBERINFO, and they
                // mark OCCUPATIONDETAIL or EDUCATIONDETAIL done in the same way.
                if (model.MEMBERINFO.RESPONSECODE == "200") {
                    HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.OCCUPATIONDETAIL = "1"
                    setChanged()
                    this@DashboardViewmodel.notifyObservers(pcsId)
                } else {
                    setChanged()
                    this@DashboardViewmodel.notifyObservers(ErrorHandler(200, model.MEMBERINFO.ERRORDESC))
                }

            }
            201 -> {
                val model = RetrofitConnect.getInstance().dataConvertor<EditprofileSaveModel>(response,EditprofileSaveModel::class.java)
                if (model.MEMBERINFO.RESPONSECODE == "200") {
                    HomeScreenActivity.profileInfo!!.PROFILECOMPLETENESS.EDUCATIONDETAIL = "1"
                    setChanged()
                    this@DashboardViewmodel.notifyObservers(pcsId)
                } else {
                    setChanged()
                    this@DashboardViewmodel.notifyObservers(ErrorHandler(201, model.MEMBERINFO.ERRORDESC))
                }

            }
            204 -> {

                // callApi reads HomeScreenActivity.profileInfo, so the new model must be stored
                // there first. A reply that is not "200" publishes nothing at all.
                val model = RetrofitConnect.getInstance().dataConvertor<ProfileInfoModel>(response,ProfileInfoModel::class.java)
                // The cached profile is replaced only when the response code is 200.
                if (model.RESPONSECODE == "200") {
                    HomeScreenActivity.profileInfo = model
                    // Cleared before callApi; otherwise the rerun would send another reload
                    // instead of building sections.
                    Constants.IS_DASH_REFRESH = false
                    callApi()
                    this@DashboardViewmodel.setChanged()
                    // Published after the rebuild, as a separate signal carrying a fixed string.
                    this@DashboardViewmodel.notifyObservers("Gamooga")
                }
            }
        }
    }
}
