/*
 * Gives a profile details screen typed access to its text fields, two progress bars, content and
 * progress containers, a scroll view, a profile image and a divider, plus a MenuNotifier view
 * model slot. The constructor copies each view argument into the field of the same name and drops
 * the arguments that have no field. How the view model is stored and applied is left to a subclass
 * through the abstract setViewModel.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.core.viewmodel.menu.MenuNotifier;

import com.brinora.helpers.CustomTextView;

/**
 * Base class for databinding
 *
 */
public abstract class ProfileDetailsBinding extends ViewDataBinding {
    /**
     * Public and mutable, unlike the view fields. Nothing in this class writes it, so it holds
     * null until assigned elsewhere.
     */
    public MenuNotifier mViewModel;
    /**
     * The CustomTextView fields from textAbout to textWeight are declared alphabetically, not in
     * the order the constructor receives them. Adding a view therefore means updating both the
     * parameter list and the assignments.
     */
    @NonNull
    public final CustomTextView textAbout;
    @NonNull
    public final CustomTextView textAge;
    @NonNull
    public final CustomTextView textAnnualIncome;
    @NonNull
    public final CustomTextView textBadge;
    @NonNull
    public final CustomTextView textBodyType;
    @NonNull
    public final CustomTextView textCaste;
    @NonNull
    public final CustomTextView textCity;
    @NonNull
    public final CustomTextView textComplexion;
    @NonNull
    public final CustomTextView textCountry;
    @NonNull
    public final CustomTextView textDiet;
    @NonNull
    public final CustomTextView textDrinking;
    @NonNull
    public final CustomTextView textEducation;
    @NonNull
    public final CustomTextView textEmail;
    @NonNull
    public final CustomTextView textFamily;
    @NonNull
    public final CustomTextView textFavorites;
    @NonNull
    public final CustomTextView textFooter;
    @NonNull
    public final CustomTextView textHeight;
    @NonNull
    public final CustomTextView textHobbies;
    @NonNull
    public final CustomTextView textIncome;
    @NonNull
    public final CustomTextView textLanguage;
    @NonNull
    public final CustomTextView textLink;
    @NonNull
    public final CustomTextView textMotherTongue;
    @NonNull
    public final CustomTextView textName;
    @NonNull
    public final CustomTextView textOccupation;
    @NonNull
    public final CustomTextView textPartner;
    @NonNull
    public final CustomTextView textPets;
    @NonNull
    public final CustomTextView textPlacement;
    @NonNull
    public final CustomTextView textReligion;
    @NonNull
    public final CustomTextView textSiblings;
    @NonNull
    public final CustomTextView textSmoking;
    @NonNull
    public final CustomTextView textStatus;
    @NonNull
    public final CustomTextView textTagline;
    @NonNull
    public final CustomTextView textWeight;
    /**
     * Two separate progress bars are kept. The constructor receives progressBar well before
     * progressBarSecond, with several other views between them.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ProgressBar progressBarSecond;
    /**
     * layoutContent and layoutProgress are both ConstraintLayouts, so passing them in the wrong
     * order still compiles; the parameter order is the only guard.
     */
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final ConstraintLayout layoutProgress;
    @NonNull
    public final LinearLayout layoutDetails;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ImageView imageProfile;
    /**
     * divider is a plain View, so any widget type can be passed for it.
     */
    @NonNull
    public final View divider;

    // CHECKSTYLE:OFF
    public ProfileDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                       CustomTextView textName, CustomTextView textEmail, LinearLayout layoutDetails, CustomTextView textAge,
                       CustomTextView textHeight, CustomTextView textWeight, CustomTextView textCaste, CustomTextView textComplexion,
                       CustomTextView textBodyType, CustomTextView textFamily, CustomTextView textStatus, CustomTextView textOccupation,
                       CustomTextView textEducation, CustomTextView textIncome, CustomTextView textCity, CustomTextView textCountry,
                       CustomTextView textReligion, ProgressBar progressBar, ConstraintLayout layoutHeader, View viewSpacer,
                       ConstraintLayout layoutFooter, ConstraintLayout layoutProgress, CustomTextView textHobbies, ProgressBar progressBarSecond,
                       CustomTextView textAbout, ConstraintLayout layoutContent, NestedScrollView scrollView, ImageView imageProfile,
                       CustomTextView textLanguage, CustomTextView textMotherTongue, CustomTextView textDiet, CustomTextView textSmoking,
                       CustomTextView textDrinking, CustomTextView textFavorites, CustomTextView textPartner, CustomTextView textSiblings,
                       CustomTextView textPlacement, CustomTextView textAnnualIncome, CustomTextView textPets, CustomTextView textTagline,
                       CustomTextView textFooter, TextView textNote, CustomTextView textLink, View divider,
                       CustomTextView textBadge) {
        // Of the view arguments, layoutHeader, viewSpacer, layoutFooter and textNote are not
        // stored. Every other argument goes into the field with its own name.
        super(_bindingComponent, _root, _localFieldCount);
        // Assignments follow the field order rather than the parameter order, so each one must
        // pair a field with the argument of the same name.
        this.textAbout = textAbout;
        this.textAge = textAge;
        this.textAnnualIncome = textAnnualIncome;
        this.textBadge = textBadge;
        this.textBodyType = textBodyType;
        this.textCaste = textCaste;
        this.textCity = textCity;
        this.textComplexion = textComplexion;
        this.textCountry = textCountry;
        this.textDiet = textDiet;
        this.textDrinking = textDrinking;
        this.textEducation = textEducation;
        this.textEmail = textEmail;
        this.textFamily = textFamily;
        this.textFavorites = textFavorites;
        this.textFooter = textFooter;
        this.textHeight = textHeight;
        this.textHobbies = textHobbies;
        this.textIncome = textIncome;
        this.textLanguage = textLanguage;
        this.textLink = textLink;
        this.textMotherTongue = textMotherTongue;
        this.textName = textName;
        this.textOccupation = textOccupation;
        this.textPartner = textPartner;
        this.textPets = textPets;
        this.textPlacement = textPlacement;
        this.textReligion = textReligion;
        this.textSiblings = textSiblings;
        this.textSmoking = textSmoking;
        this.textStatus = textStatus;
        this.textTagline = textTagline;
        this.textWeight = textWeight;
        this.progressBar = progressBar;
        this.progressBarSecond = progressBarSecond;
        this.layoutContent = layoutContent;
        this.layoutProgress = layoutProgress;
        this.layoutDetails = layoutDetails;
        this.scrollView = scrollView;
        this.imageProfile = imageProfile;
        this.divider = divider;
    }
    // CHECKSTYLE:ON
    public abstract void setViewModel(@Nullable MenuNotifier viewModel);

}
