/*
 * Maps a layout key to a binding object for the views inflated from that layout, for the androidx
 * data binding library. The static block fills INTERNAL_LAYOUT_ID_LOOKUP once, turning each
 * R.layout key into a local id from 1 to 72, and getDataBinder switches on that id. Each branch
 * checks that the root view's tag equals the expected "layout/<name>_0" text, then builds one
 * binding class over that view; a wrong tag throws, and a key absent from the table gives null.
 * collectDependencies adds the base adapters mapper for the library to consult as well. The
 * multi-view overload uses the same table and tag rule, but returns null whenever it does not
 * throw.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.palmatrimony.R;

import app.helpers.ViewHelper;

import app.databinding2.ChatAcceptedBinding;
import app.databinding2.EditEmailFcBinding;
import app.databinding2.QuickItemBinding;
import app.databinding2.EditEmailScreenBinding;
import app.databinding2.PhotoScreenBinding;
import app.databinding2.ChatRequestBinding;
import app.databinding2.CommonRightMenuBinding;
import app.databinding2.DashboardMatchesBinding;
import app.databinding2.ProfileDetailBinding;
import app.databinding2.RateUsBinding;
import app.databinding2.ChatRequestBindingImpl;
import app.databinding2.PaymentDetailsBindingImpl;
import app.databinding2.WeddingPhotoBindingImpl;
import app.databinding2.EditProfileBindingImpl;
import app.databinding2.RecentChatItemBindingImpl;
import app.databinding2.ChatMessageBinding;
import app.databinding2.RecentChatBinding;
import app.databinding2.LoginBinding;
import app.databinding2.MembershipInfoBinding;
import app.databinding2.ChangePasswordBinding;
import app.databinding2.InterPaymentBinding;
import app.databinding2.ChatDateBinding;
import app.databinding2.HoroscopeGenerationBinding;
import app.databinding2.MemberCardBinding;
import app.databinding2.MemberDetailBinding;
import app.databinding2.TrustLevelBinding;
import app.databinding2.LoginOtpBinding;
import app.databinding2.ConnectionTimeoutBinding;
import app.databinding2.PopupBinding;
import app.databinding2.ConnectionTimeoutIdBinding;
import app.databinding2.PromoBinding;
import app.databinding2.TrustConsentBinding;
import app.databinding2.ChatBinding;
import app.databinding2.OnBoardingBinding;
import app.databinding2.AnimatedDotsBinding2;
import app.databinding2.HelpCenterBinding;
import app.databinding2.MenuLayoutBinding;
import app.databinding2.PhotoGalleryBinding2;
import app.databinding2.PhotoUploadBinding;
import app.databinding2.AppBarBinding2;
import app.databinding2.DashboardBinding;
import app.databinding2.ImageBinding2;
import app.databinding2.HeaderListBinding;
import app.databinding2.PaymentOfferBinding;
import app.databinding2.WebContentImplBinding;
import app.databinding2.FrameLayoutBinding;
import app.databinding2.RegistrationBinding;
import app.databinding2.DividerTextBinding;
import app.databinding2.BenefitItemBinding;
import app.databinding2.GalleryBinding;
import app.databinding2.LoginFormBinding;
import app.databinding2.DiscoverCardBinding;
import app.databinding2.InterPaymentBinding2;
import app.databinding2.PlanItemBinding;
import app.databinding2.ActivityGalleryBinding;
import app.databinding2.BranchListBinding;
import app.databinding2.ExperienceItemBinding;
import app.databinding2.BuyPlanBinding;
import app.databinding2.PhoneCallHeaderBindingImpl;
import app.databinding2.SurfaceBindingImpl;
import app.databinding2.AppBarImageBindingImpl;
import app.databinding2.ProfileInfoBindingImpl;
import app.databinding2.ReportFormBindingImpl;
import app.databinding2.PhoneCallMobileBindingImpl;
import app.databinding2.TextureViewBinding;
import app.databinding2.ConnectionTimeoutListBindingImpl;
import app.databinding2.PcsCardBindingImpl;
import app.databinding2.DoorStepPaymentBindingImpl;
import app.databinding2.ReportAbuseBindingImpl;
import app.databinding2.LoadingListBinding;
import app.databinding2.CommunicationDetailBinding;
import app.databinding2.EditMobileBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is static: the lookup table is filled once during class initialization and only read
 * afterwards. Instances hold no fields, so every instance behaves the same and can be created
 * freely. The class depends on three things staying in step: the constants below, the puts in the
 * static block, and the case labels in getDataBinder.
 */
public class AppDataBinderMapper extends DataBinderMapper {

    /**
     * The local ids run 1 to 72 with no gaps and no repeats. 0 is kept free because the lookup
     * table reports missing keys as 0. A new layout needs the next free number, a put in the
     * static block and a case in getDataBinder, or getDataBinder will return null for it.
     */
    private static final int LAYOUT_ACTIVITYCOMMUNICATIONHISTORY = 1;

    /**
     * Each constant is used twice, once as a value put into the table and once as a case label.
     * The two uses must name the same constant, because the number the table returns is the only
     * thing that picks the switch branch.
     */
    private static final int LAYOUT_ACTIVITYCOMMUNICATIONHISTORYREPLYMESSAGENEW = 2;

    private static final int LAYOUT_ACTIVITYEDITMOBILENO = 3;

    private static final int LAYOUT_ACTIVITYINTERMEDIATEPOPUP = 4;

    private static final int LAYOUT_ACTIVITYLOGVIAOTP = 5;

    private static final int LAYOUT_ACTIVITYMVVMCHATSCREEN = 6;

    private static final int LAYOUT_ACTIVITYONBOARDING = 7;

    private static final int LAYOUT_ACTIVITYOURBRANCHES = 8;

    private static final int LAYOUT_ACTIVITYWEBVIEWNEW = 9;

    private static final int LAYOUT_BOTTOMSHEETGALLERY = 10;

    private static final int LAYOUT_CAMERAACTIVITY = 11;

    /**
     * camera_view_v19 and camera_view_v21 are separate layout keys with separate ids and separate
     * branches. They build SurfaceBindingImpl and TextureViewBinding in turn, so the binding class
     * a caller gets depends on which of the two layouts was inflated.
     */
    private static final int LAYOUT_CAMERAVIEWV19 = 12;

    private static final int LAYOUT_CAMERAVIEWV21 = 13;

    private static final int LAYOUT_CHATINTEREST = 14;

    private static final int LAYOUT_CHATINTERESTACCEPT = 15;

    private static final int LAYOUT_CHATINTERESTDECLINE = 16;

    private static final int LAYOUT_CHATLISTITEMMESSAGE = 17;

    private static final int LAYOUT_CHATPREVDATE = 18;

    private static final int LAYOUT_CONNECTIONTIMEOUTNEW = 19;

    private static final int LAYOUT_DASHADAPTERLOADING = 20;

    private static final int LAYOUT_DASHBOARDLISTITEM = 21;

    /**
     * The constant name keeps the layout name's spelling, dummuy_layout, as it stands. Renaming
     * the constant is harmless, but the tag text in its branch must still match the layout name
     * exactly.
     */
    private static final int LAYOUT_DUMMUYLAYOUT = 22;

    private static final int LAYOUT_FORGOTPASSWORD = 23;

    private static final int LAYOUT_FRAGMENTBRANCHLOCATOR = 24;

    private static final int LAYOUT_FRAGMENTBRANCHMAP = 25;

    private static final int LAYOUT_FRAGMENTDASHBOARD = 26;

    /**
     * Derived from the layout name fragment_e_e_f_c_new with the underscores dropped, as with
     * every other constant here.
     */
    private static final int LAYOUT_FRAGMENTEEFCNEW = 27;

    private static final int LAYOUT_FRAGMENTHOROSCOPERIGHTMENU = 28;

    private static final int LAYOUT_FRAGMENTPAYMENTMODEFRAGMENTNEW = 29;

    private static final int LAYOUT_FRAGMENTRECENTCHAT = 30;

    private static final int LAYOUT_HOROSCOPEGENERATIONREVAMP = 31;

    private static final int LAYOUT_INNSTALLPOPUP = 32;

    private static final int LAYOUT_LISTHELPCENTER = 33;

    private static final int LAYOUT_LISTITEMASSITED = 34;

    private static final int LAYOUT_LISTITEMDAYZERO = 35;

    private static final int LAYOUT_LISTITEMDISCOVER = 36;

    private static final int LAYOUT_LISTITEMEXPLORESERVICE = 37;

    private static final int LAYOUT_LISTITEMHOTLINE = 38;

    private static final int LAYOUT_LISTITEMPCS = 39;

    private static final int LAYOUT_LISTITEMQUICKDATA = 40;

    private static final int LAYOUT_LISTITEMRENEWALPUSH = 41;

    private static final int LAYOUT_LISTITEMWEDDINGSERVICE = 42;

    /**
     * Trace: a view inflated from R.layout.login is looked up, the table returns 43, and the
     * LAYOUT_LOGIN branch builds a LoginBinding if the tag is "layout/login_0".
     */
    private static final int LAYOUT_LOGIN = 43;

    private static final int LAYOUT_LOGINVIABM = 44;

    private static final int LAYOUT_MAINLOGIN = 45;

    private static final int LAYOUT_MENULAYOUT = 46;

    private static final int LAYOUT_MULTILOGIN = 47;

    private static final int LAYOUT_MULTILOGINLISTITEM = 48;

    private static final int LAYOUT_MVVMACTIVITYINTERMEDIATE = 49;

    private static final int LAYOUT_MVVMASTRODESC = 50;

    private static final int LAYOUT_MVVMASTROMATCH = 51;

    private static final int LAYOUT_MVVMDOORSTEP = 52;

    private static final int LAYOUT_MVVMEDITEMAIL = 53;

    private static final int LAYOUT_MVVMEDITPROFILE = 54;

    private static final int LAYOUT_MVVMEDITPROFILENEW = 55;

    private static final int LAYOUT_MVVMMEMBERSHIPINFO = 56;

    private static final int LAYOUT_MVVMMEMBERSHIPRENEW = 57;

    private static final int LAYOUT_MVVMPAYMENTINTERMEDIATE = 58;

    private static final int LAYOUT_MVVMPHOTOGALLERY = 59;

    private static final int LAYOUT_MVVMREGISTRATIONPAYMENT = 60;

    private static final int LAYOUT_PAYMENTBENEFITSLISTITEM = 61;

    private static final int LAYOUT_PAYMENTTABLISTITEM = 62;

    private static final int LAYOUT_PHONEMAKECALLPOPUP = 63;

    private static final int LAYOUT_PHONEVIEWPOPUP = 64;

    private static final int LAYOUT_PHONECALLREPORTABUSE = 65;

    private static final int LAYOUT_PHOTOITEMLAYOUT = 66;

    private static final int LAYOUT_RATEAPPEXPERIENCE = 67;

    private static final int LAYOUT_RECENTCHATITEM = 68;

    private static final int LAYOUT_SETPASSWORD = 69;

    private static final int LAYOUT_TRUSTBADGEACTIVITY = 70;

    private static final int LAYOUT_TRUSTCHILDBADGE = 71;

    /**
     * 72 is the highest id and also the count of entries. It matches the capacity given to the
     * table below, so no put in the static block has to grow the array.
     */
    private static final int LAYOUT_TRUSTIMGPREVIEWACTIVITY = 72;

    /**
     * Keyed by the R.layout values, valued by the local ids above. SparseIntArray keeps its keys
     * sorted and finds them by binary search, so lookups cost O(log n) and no boxing takes place.
     * The capacity of 72 only sizes the storage up front; puts beyond it still work, because the
     * array grows.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(72);

    static {
        // The static block runs once, when the class is initialized, and the JVM finishes it
        // before any other thread can read the table. The order of the puts does not matter,
        // because the table sorts its keys. If two puts used the same key, the later put would
        // overwrite the earlier one, and the first layout's branch could no longer be reached.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_communication_history, LAYOUT_ACTIVITYCOMMUNICATIONHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_communication_history_reply_message_new, LAYOUT_ACTIVITYCOMMUNICATIONHISTORYREPLYMESSAGENEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_mobile_no, LAYOUT_ACTIVITYEDITMOBILENO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intermediatepopup, LAYOUT_ACTIVITYINTERMEDIATEPOPUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_log_via_otp, LAYOUT_ACTIVITYLOGVIAOTP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mvvm_chat_screen, LAYOUT_ACTIVITYMVVMCHATSCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_on_boarding, LAYOUT_ACTIVITYONBOARDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_our_branches, LAYOUT_ACTIVITYOURBRANCHES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view_new, LAYOUT_ACTIVITYWEBVIEWNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_gallery, LAYOUT_BOTTOMSHEETGALLERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_activity, LAYOUT_CAMERAACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_view_v19, LAYOUT_CAMERAVIEWV19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_view_v21, LAYOUT_CAMERAVIEWV21);
        // chat_interest, chat_interest_accept and chat_interest_decline get three ids and three
        // branches. They build ChatRequestBinding, ChatAcceptedBinding and ChatRequestBindingImpl
        // in turn, so the similar class names do not mean the layouts share a binding.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_interest, LAYOUT_CHATINTEREST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_interest_accept, LAYOUT_CHATINTERESTACCEPT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_interest_decline, LAYOUT_CHATINTERESTDECLINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_list_item_message, LAYOUT_CHATLISTITEMMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_prev_date, LAYOUT_CHATPREVDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.connection_timeout_new, LAYOUT_CONNECTIONTIMEOUTNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dash_adapter_loading, LAYOUT_DASHADAPTERLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dashboard_list_item, LAYOUT_DASHBOARDLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dummuy_layout, LAYOUT_DUMMUYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgotpassword, LAYOUT_FORGOTPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_branch_locator, LAYOUT_FRAGMENTBRANCHLOCATOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_branch_map, LAYOUT_FRAGMENTBRANCHMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_e_e_f_c_new, LAYOUT_FRAGMENTEEFCNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_horoscope_right_menu, LAYOUT_FRAGMENTHOROSCOPERIGHTMENU);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_mode_fragment_new, LAYOUT_FRAGMENTPAYMENTMODEFRAGMENTNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recent_chat, LAYOUT_FRAGMENTRECENTCHAT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.horoscope_generation_revamp, LAYOUT_HOROSCOPEGENERATIONREVAMP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.innstall_popup, LAYOUT_INNSTALLPOPUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_help_center, LAYOUT_LISTHELPCENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_assited, LAYOUT_LISTITEMASSITED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_day_zero, LAYOUT_LISTITEMDAYZERO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_discover, LAYOUT_LISTITEMDISCOVER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_explore_service, LAYOUT_LISTITEMEXPLORESERVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_hotline, LAYOUT_LISTITEMHOTLINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_pcs, LAYOUT_LISTITEMPCS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_quick_data, LAYOUT_LISTITEMQUICKDATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_renewal_push, LAYOUT_LISTITEMRENEWALPUSH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_wedding_service, LAYOUT_LISTITEMWEDDINGSERVICE);
        // The keys login, login_via_bm, main_login, multi_login and multi_login_list_item map to
        // 43, 44, 45, 47 and 48. Each id reaches its own branch and its own binding class.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login, LAYOUT_LOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_via_bm, LAYOUT_LOGINVIABM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_login, LAYOUT_MAINLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_layout, LAYOUT_MENULAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_login, LAYOUT_MULTILOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_login_list_item, LAYOUT_MULTILOGINLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mvvm_activity_intermediate, LAYOUT_MVVMACTIVITYINTERMEDIATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mvvm_astro_desc, LAYOUT_MVVMASTRODESC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mvvm_astro_match, LAYOUT_MVVMASTROMATCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mvvm_door_step, LAYOUT_MVVMDOORSTEP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mvvm_edit_email, LAYOUT_MVVMEDITEMAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mvvm_edit_profile, LAYOUT_MVVMEDITPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mvvm_edit_profile_new, LAYOUT_MVVMEDITPROFILENEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mvvm_membership_info, LAYOUT_MVVMMEMBERSHIPINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mvvm_membership_renew, LAYOUT_MVVMMEMBERSHIPRENEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mvvm_payment_intermediate, LAYOUT_MVVMPAYMENTINTERMEDIATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mvvm_photo_gallery, LAYOUT_MVVMPHOTOGALLERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mvvm_registration_payment, LAYOUT_MVVMREGISTRATIONPAYMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_benefits_list_item, LAYOUT_PAYMENTBENEFITSLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_tab_list_item, LAYOUT_PAYMENTTABLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phone_makecall_popup, LAYOUT_PHONEMAKECALLPOPUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phone_view_popup, LAYOUT_PHONEVIEWPOPUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.phonecall_report_abuse, LAYOUT_PHONECALLREPORTABUSE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_item_layout, LAYOUT_PHOTOITEMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rate_app_experience, LAYOUT_RATEAPPEXPERIENCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recent_chat_item, LAYOUT_RECENTCHATITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.set_password, LAYOUT_SETPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trust_badge_activity, LAYOUT_TRUSTBADGEACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trust_child_badge, LAYOUT_TRUSTCHILDBADGE);
        // After this last put the table holds 72 entries, one per constant, provided the R.layout
        // keys are all distinct.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trust_imgpreview_activity, LAYOUT_TRUSTIMGPREVIEWACTIVITY);
    }

    /**
     * Returns a new list on every call, holding one newly built mapper. Layouts that belong to the
     * base adapters module are resolved by that mapper, not by this class, so they need no entries
     * here.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 1 matches the single dependency added below. Adding more
        // dependencies only grows the list.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The fully qualified name keeps the base adapters DataBinderMapperImpl apart from any
        // class of the same simple name. A fresh instance is built each time this method runs.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Single-root lookup. A key in the table with a matching tag returns a new binding. A key in
     * the table with a null tag throws RuntimeException, and one with a different tag throws
     * IllegalArgumentException. A key not in the table returns null without reading the tag at
     * all.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Trace: for R.layout.fragment_recent_chat the table returns 30, so the switch takes the
        // LAYOUT_FRAGMENTRECENTCHAT branch. For a layout with no put, the result is 0 and the if
        // below is skipped.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Because of this guard, a view with no tag is only rejected for layouts this mapper
        // knows. For any other key the method returns null, however the view is tagged.
        if(localizedLayoutId > 0) {
            // The tag is read once and kept in a final local, so the null check and the equals
            // test below see the same object.
            final Object tag = view.getTag();
            if(tag == null) {
                // A missing tag throws before any layout-specific check, and it throws
                // RuntimeException rather than the IllegalArgumentException used for a wrong tag.
                // Callers that catch by type can therefore tell the two failures apart.
                throw new RuntimeException("view must have a tag");
            }
            // Every case block ends in a return or a throw, so no break is needed and nothing
            // falls through. There is no default case, so an id present in the table but without a
            // case leaves the switch and reaches the final return.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYCOMMUNICATIONHISTORY: {
                    // equals is called on the string literal, not on the tag. A tag that is not a
                    // String compares false and goes on to the throw, without a
                    // ClassCastException. Only the exact text "layout/", then the layout name,
                    // then "_0" is accepted; any other prefix or suffix throws.
                    if ("layout/activity_communication_history_0".equals(tag)) {
                        // A new binding is built on each successful call, with nothing cached. The
                        // class name does not follow the layout name
                        // (activity_communication_history builds LoadingListBinding), so this
                        // branch is the only record of the pairing. Look here, not at the names,
                        // to see which binding a layout gets.
                        return new LoadingListBinding(bindingComponent, view);
                    }
                    // The message joins the fixed text with the received tag through
                    // ViewHelper.concatObject, so the failing tag value appears in the exception.
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for activity_communication_history is invalid. Received: ", tag));
                }
                case  LAYOUT_ACTIVITYCOMMUNICATIONHISTORYREPLYMESSAGENEW: {
                    if ("layout/activity_communication_history_reply_message_new_0".equals(tag)) {
                        // Every branch passes the same two arguments to its binding constructor.
                        // Each returned class must be a ViewDataBinding, or the return would not
                        // compile.
                        return new CommunicationDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for activity_communication_history_reply_message_new is invalid. Received: ", tag));
                }
                case  LAYOUT_ACTIVITYEDITMOBILENO: {
                    if ("layout/activity_edit_mobile_no_0".equals(tag)) {
                        // Classes with the Impl suffix and without it are both returned through
                        // the same ViewDataBinding type. Callers that need the concrete class must
                        // cast to the one named in this branch.
                        return new EditMobileBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for activity_edit_mobile_no is invalid. Received: ", tag));
                }
                case  LAYOUT_ACTIVITYINTERMEDIATEPOPUP: {
                    if ("layout/activity_intermediatepopup_0".equals(tag)) {
                        // activity_intermediatepopup builds InterPaymentBinding, while
                        // mvvm_activity_intermediate (id 49) builds InterPaymentBinding2. They are
                        // separate classes reached from separate keys.
                        return new InterPaymentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for activity_intermediatepopup is invalid. Received: ", tag));
                }
                case  LAYOUT_ACTIVITYLOGVIAOTP: {
                    if ("layout/activity_log_via_otp_0".equals(tag)) {
                        return new LoginOtpBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for activity_log_via_otp is invalid. Received: ", tag));
                }
                case  LAYOUT_ACTIVITYMVVMCHATSCREEN: {
                    if ("layout/activity_mvvm_chat_screen_0".equals(tag)) {
                        return new ChatBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for activity_mvvm_chat_screen is invalid. Received: ", tag));
                }
                case  LAYOUT_ACTIVITYONBOARDING: {
                    if ("layout/activity_on_boarding_0".equals(tag)) {
                        return new OnBoardingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for activity_on_boarding is invalid. Received: ", tag));
                }
                case  LAYOUT_ACTIVITYOURBRANCHES: {
                    if ("layout/activity_our_branches_0".equals(tag)) {
                        // activity_our_branches builds AppBarBinding2. fragment_branch_locator and
                        // fragment_branch_map, ids 24 and 25, build BranchListBinding and
                        // AppBarImageBindingImpl.
                        return new AppBarBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for activity_our_branches is invalid. Received: ", tag));
                }
                case  LAYOUT_ACTIVITYWEBVIEWNEW: {
                    if ("layout/activity_web_view_new_0".equals(tag)) {
                        return new WebContentImplBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for activity_web_view_new is invalid. Received: ", tag));
                }
                case  LAYOUT_BOTTOMSHEETGALLERY: {
                    if ("layout/bottom_sheet_gallery_0".equals(tag)) {
                        return new GalleryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for bottom_sheet_gallery is invalid. Received: ", tag));
                }
                case  LAYOUT_CAMERAACTIVITY: {
                    if ("layout/camera_activity_0".equals(tag)) {
                        return new ActivityGalleryBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for camera_activity is invalid. Received: ", tag));
                }
                case  LAYOUT_CAMERAVIEWV19: {
                    if ("layout/camera_view_v19_0".equals(tag)) {
                        // Trace: with layoutId R.layout.camera_view_v19 and tag
                        // "layout/camera_view_v19_0", the lookup gives 12 and a SurfaceBindingImpl
                        // is returned. With the tag "layout/camera_view_v21_0" instead, the same
                        // call throws IllegalArgumentException, because each branch accepts only
                        // its own tag.
                        return new SurfaceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for camera_view_v19 is invalid. Received: ", tag));
                }
                case  LAYOUT_CAMERAVIEWV21: {
                    if ("layout/camera_view_v21_0".equals(tag)) {
                        return new TextureViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for camera_view_v21 is invalid. Received: ", tag));
                }
                case  LAYOUT_CHATINTEREST: {
                    if ("layout/chat_interest_0".equals(tag)) {
                        return new ChatRequestBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for chat_interest is invalid. Received: ", tag));
                }
                case  LAYOUT_CHATINTERESTACCEPT: {
                    if ("layout/chat_interest_accept_0".equals(tag)) {
                        return new ChatAcceptedBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for chat_interest_accept is invalid. Received: ", tag));
                }
                case  LAYOUT_CHATINTERESTDECLINE: {
                    if ("layout/chat_interest_decline_0".equals(tag)) {
                        // Here the Impl class is paired with chat_interest_decline, and the plain
                        // ChatRequestBinding with chat_interest (id 14).
                        return new ChatRequestBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for chat_interest_decline is invalid. Received: ", tag));
                }
                case  LAYOUT_CHATLISTITEMMESSAGE: {
                    if ("layout/chat_list_item_message_0".equals(tag)) {
                        return new ChatMessageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for chat_list_item_message is invalid. Received: ", tag));
                }
                case  LAYOUT_CHATPREVDATE: {
                    if ("layout/chat_prev_date_0".equals(tag)) {
                        return new ChatDateBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for chat_prev_date is invalid. Received: ", tag));
                }
                case  LAYOUT_CONNECTIONTIMEOUTNEW: {
                    if ("layout/connection_timeout_new_0".equals(tag)) {
                        return new ConnectionTimeoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for connection_timeout_new is invalid. Received: ", tag));
                }
                case  LAYOUT_DASHADAPTERLOADING: {
                    if ("layout/dash_adapter_loading_0".equals(tag)) {
                        return new AnimatedDotsBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for dash_adapter_loading is invalid. Received: ", tag));
                }
                case  LAYOUT_DASHBOARDLISTITEM: {
                    if ("layout/dashboard_list_item_0".equals(tag)) {
                        return new DashboardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for dashboard_list_item is invalid. Received: ", tag));
                }
                case  LAYOUT_DUMMUYLAYOUT: {
                    if ("layout/dummuy_layout_0".equals(tag)) {
                        // The FrameLayoutBinding branch accepts only "layout/dummuy_layout_0",
                        // spelled as the layout name is.
                        return new FrameLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for dummuy_layout is invalid. Received: ", tag));
                }
                case  LAYOUT_FORGOTPASSWORD: {
                    if ("layout/forgotpassword_0".equals(tag)) {
                        return new LoginFormBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for forgotpassword is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTBRANCHLOCATOR: {
                    if ("layout/fragment_branch_locator_0".equals(tag)) {
                        return new BranchListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for fragment_branch_locator is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTBRANCHMAP: {
                    if ("layout/fragment_branch_map_0".equals(tag)) {
                        return new AppBarImageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for fragment_branch_map is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTDASHBOARD: {
                    if ("layout/fragment_dashboard_0".equals(tag)) {
                        // fragment_dashboard builds ConnectionTimeoutListBindingImpl.
                        // connection_timeout_new (id 19) builds ConnectionTimeoutBinding, and
                        // main_login (id 45) builds ConnectionTimeoutIdBinding.
                        return new ConnectionTimeoutListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for fragment_dashboard is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTEEFCNEW: {
                    if ("layout/fragment_e_e_f_c_new_0".equals(tag)) {
                        return new EditEmailFcBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for fragment_e_e_f_c_new is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTHOROSCOPERIGHTMENU: {
                    if ("layout/fragment_horoscope_right_menu_0".equals(tag)) {
                        return new CommonRightMenuBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for fragment_horoscope_right_menu is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTPAYMENTMODEFRAGMENTNEW: {
                    if ("layout/fragment_payment_mode_fragment_new_0".equals(tag)) {
                        return new PaymentDetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for fragment_payment_mode_fragment_new is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTRECENTCHAT: {
                    if ("layout/fragment_recent_chat_0".equals(tag)) {
                        return new RecentChatBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for fragment_recent_chat is invalid. Received: ", tag));
                }
                case  LAYOUT_HOROSCOPEGENERATIONREVAMP: {
                    if ("layout/horoscope_generation_revamp_0".equals(tag)) {
                        return new HoroscopeGenerationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for horoscope_generation_revamp is invalid. Received: ", tag));
                }
                case  LAYOUT_INNSTALLPOPUP: {
                    if ("layout/innstall_popup_0".equals(tag)) {
                        return new PopupBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for innstall_popup is invalid. Received: ", tag));
                }
                case  LAYOUT_LISTHELPCENTER: {
                    if ("layout/list_help_center_0".equals(tag)) {
                        return new HelpCenterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for list_help_center is invalid. Received: ", tag));
                }
                case  LAYOUT_LISTITEMASSITED: {
                    if ("layout/list_item_assited_0".equals(tag)) {
                        return new ImageBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for list_item_assited is invalid. Received: ", tag));
                }
                case  LAYOUT_LISTITEMDAYZERO: {
                    if ("layout/list_item_day_zero_0".equals(tag)) {
                        return new RegistrationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for list_item_day_zero is invalid. Received: ", tag));
                }
                case  LAYOUT_LISTITEMDISCOVER: {
                    if ("layout/list_item_discover_0".equals(tag)) {
                        return new DiscoverCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for list_item_discover is invalid. Received: ", tag));
                }
                case  LAYOUT_LISTITEMEXPLORESERVICE: {
                    if ("layout/list_item_explore_service_0".equals(tag)) {
                        return new ExperienceItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for list_item_explore_service is invalid. Received: ", tag));
                }
                case  LAYOUT_LISTITEMHOTLINE: {
                    if ("layout/list_item_hotline_0".equals(tag)) {
                        // list_item_hotline builds ProfileInfoBindingImpl. The layout and class
                        // names differ, so this branch is the reference for the pairing.
                        return new ProfileInfoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for list_item_hotline is invalid. Received: ", tag));
                }
                case  LAYOUT_LISTITEMPCS: {
                    if ("layout/list_item_pcs_0".equals(tag)) {
                        return new PcsCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for list_item_pcs is invalid. Received: ", tag));
                }
                case  LAYOUT_LISTITEMQUICKDATA: {
                    if ("layout/list_item_quick_data_0".equals(tag)) {
                        return new QuickItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for list_item_quick_data is invalid. Received: ", tag));
                }
                case  LAYOUT_LISTITEMRENEWALPUSH: {
                    if ("layout/list_item_renewal_push_0".equals(tag)) {
                        return new DashboardMatchesBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for list_item_renewal_push is invalid. Received: ", tag));
                }
                case  LAYOUT_LISTITEMWEDDINGSERVICE: {
                    if ("layout/list_item_wedding_service_0".equals(tag)) {
                        return new WeddingPhotoBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for list_item_wedding_service is invalid. Received: ", tag));
                }
                case  LAYOUT_LOGIN: {
                    if ("layout/login_0".equals(tag)) {
                        return new LoginBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for login is invalid. Received: ", tag));
                }
                case  LAYOUT_LOGINVIABM: {
                    if ("layout/login_via_bm_0".equals(tag)) {
                        return new MemberCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for login_via_bm is invalid. Received: ", tag));
                }
                case  LAYOUT_MAINLOGIN: {
                    if ("layout/main_login_0".equals(tag)) {
                        return new ConnectionTimeoutIdBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for main_login is invalid. Received: ", tag));
                }
                case  LAYOUT_MENULAYOUT: {
                    if ("layout/menu_layout_0".equals(tag)) {
                        return new MenuLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for menu_layout is invalid. Received: ", tag));
                }
                case  LAYOUT_MULTILOGIN: {
                    if ("layout/multi_login_0".equals(tag)) {
                        return new HeaderListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for multi_login is invalid. Received: ", tag));
                }
                case  LAYOUT_MULTILOGINLISTITEM: {
                    if ("layout/multi_login_list_item_0".equals(tag)) {
                        return new DividerTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for multi_login_list_item is invalid. Received: ", tag));
                }
                case  LAYOUT_MVVMACTIVITYINTERMEDIATE: {
                    if ("layout/mvvm_activity_intermediate_0".equals(tag)) {
                        // The class paired with mvvm_activity_intermediate. Compare
                        // InterPaymentBinding, which is built for activity_intermediatepopup.
                        return new InterPaymentBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for mvvm_activity_intermediate is invalid. Received: ", tag));
                }
                case  LAYOUT_MVVMASTRODESC: {
                    if ("layout/mvvm_astro_desc_0".equals(tag)) {
                        return new BuyPlanBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for mvvm_astro_desc is invalid. Received: ", tag));
                }
                case  LAYOUT_MVVMASTROMATCH: {
                    if ("layout/mvvm_astro_match_0".equals(tag)) {
                        return new ReportFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for mvvm_astro_match is invalid. Received: ", tag));
                }
                case  LAYOUT_MVVMDOORSTEP: {
                    if ("layout/mvvm_door_step_0".equals(tag)) {
                        return new DoorStepPaymentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for mvvm_door_step is invalid. Received: ", tag));
                }
                case  LAYOUT_MVVMEDITEMAIL: {
                    if ("layout/mvvm_edit_email_0".equals(tag)) {
                        return new EditEmailScreenBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for mvvm_edit_email is invalid. Received: ", tag));
                }
                case  LAYOUT_MVVMEDITPROFILE: {
                    if ("layout/mvvm_edit_profile_0".equals(tag)) {
                        // mvvm_edit_profile builds ProfileDetailBinding, while
                        // mvvm_edit_profile_new (id 55) builds EditProfileBindingImpl. The two
                        // layouts are not interchangeable, because each tag is checked against its
                        // own branch.
                        return new ProfileDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for mvvm_edit_profile is invalid. Received: ", tag));
                }
                case  LAYOUT_MVVMEDITPROFILENEW: {
                    if ("layout/mvvm_edit_profile_new_0".equals(tag)) {
                        return new EditProfileBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for mvvm_edit_profile_new is invalid. Received: ", tag));
                }
                case  LAYOUT_MVVMMEMBERSHIPINFO: {
                    if ("layout/mvvm_membership_info_0".equals(tag)) {
                        return new MembershipInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for mvvm_membership_info is invalid. Received: ", tag));
                }
                case  LAYOUT_MVVMMEMBERSHIPRENEW: {
                    if ("layout/mvvm_membership_renew_0".equals(tag)) {
                        return new MemberDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for mvvm_membership_renew is invalid. Received: ", tag));
                }
                case  LAYOUT_MVVMPAYMENTINTERMEDIATE: {
                    if ("layout/mvvm_payment_intermediate_0".equals(tag)) {
                        return new PromoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for mvvm_payment_intermediate is invalid. Received: ", tag));
                }
                case  LAYOUT_MVVMPHOTOGALLERY: {
                    if ("layout/mvvm_photo_gallery_0".equals(tag)) {
                        return new PhotoGalleryBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for mvvm_photo_gallery is invalid. Received: ", tag));
                }
                case  LAYOUT_MVVMREGISTRATIONPAYMENT: {
                    if ("layout/mvvm_registration_payment_0".equals(tag)) {
                        return new PaymentOfferBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for mvvm_registration_payment is invalid. Received: ", tag));
                }
                case  LAYOUT_PAYMENTBENEFITSLISTITEM: {
                    if ("layout/payment_benefits_list_item_0".equals(tag)) {
                        return new BenefitItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for payment_benefits_list_item is invalid. Received: ", tag));
                }
                case  LAYOUT_PAYMENTTABLISTITEM: {
                    if ("layout/payment_tab_list_item_0".equals(tag)) {
                        return new PlanItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for payment_tab_list_item is invalid. Received: ", tag));
                }
                case  LAYOUT_PHONEMAKECALLPOPUP: {
                    if ("layout/phone_makecall_popup_0".equals(tag)) {
                        // phone_makecall_popup, phone_view_popup and phonecall_report_abuse (ids
                        // 63 to 65) build PhoneCallHeaderBindingImpl, PhoneCallMobileBindingImpl
                        // and ReportAbuseBindingImpl in turn.
                        return new PhoneCallHeaderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for phone_makecall_popup is invalid. Received: ", tag));
                }
                case  LAYOUT_PHONEVIEWPOPUP: {
                    if ("layout/phone_view_popup_0".equals(tag)) {
                        return new PhoneCallMobileBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for phone_view_popup is invalid. Received: ", tag));
                }
                case  LAYOUT_PHONECALLREPORTABUSE: {
                    if ("layout/phonecall_report_abuse_0".equals(tag)) {
                        return new ReportAbuseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for phonecall_report_abuse is invalid. Received: ", tag));
                }
                case  LAYOUT_PHOTOITEMLAYOUT: {
                    if ("layout/photo_item_layout_0".equals(tag)) {
                        return new PhotoScreenBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for photo_item_layout is invalid. Received: ", tag));
                }
                case  LAYOUT_RATEAPPEXPERIENCE: {
                    if ("layout/rate_app_experience_0".equals(tag)) {
                        return new RateUsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for rate_app_experience is invalid. Received: ", tag));
                }
                case  LAYOUT_RECENTCHATITEM: {
                    if ("layout/recent_chat_item_0".equals(tag)) {
                        return new RecentChatItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for recent_chat_item is invalid. Received: ", tag));
                }
                case  LAYOUT_SETPASSWORD: {
                    if ("layout/set_password_0".equals(tag)) {
                        return new ChangePasswordBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for set_password is invalid. Received: ", tag));
                }
                case  LAYOUT_TRUSTBADGEACTIVITY: {
                    if ("layout/trust_badge_activity_0".equals(tag)) {
                        return new TrustLevelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for trust_badge_activity is invalid. Received: ", tag));
                }
                case  LAYOUT_TRUSTCHILDBADGE: {
                    if ("layout/trust_child_badge_0".equals(tag)) {
                        return new TrustConsentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for trust_child_badge is invalid. Received: ", tag));
                }
                case  LAYOUT_TRUSTIMGPREVIEWACTIVITY: {
                    if ("layout/trust_imgpreview_activity_0".equals(tag)) {
                        // Last branch, for id 72. It builds PhotoUploadBinding for
                        // trust_imgpreview_activity. A new layout's case can go anywhere in the
                        // switch, since the cases are matched by value, not by position.
                        return new PhotoUploadBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(ViewHelper.concatObject("The tag for trust_imgpreview_activity is invalid. Received: ", tag));
                }
            }
        }
        // Reached only when the table has no entry for layoutId, because every case for a known id
        // returns or throws. A null here means this mapper does not handle the layout.
        return null;
    }

    /**
     * This is the multi-root-view variant of getDataBinder, with the same contract, except that it
     * never builds a binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This check runs before the table lookup, so a null or empty array returns null even for
        // a known layout, and no tag is read.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same table and same rule as the single-view overload: a missing key gives 0 and skips
        // the tag check.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // No known layout binds multiple root views; only the tag is validated.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // The same RuntimeException as the single-view path, so a known layout whose first
                // root has no tag fails here as well.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here, for known and unknown layouts alike.
        return null;
    }
}
