/*
 * Gives callers direct fields for the views of a layout: an app bar, a scroll container, four
 * radio groups, a match button, a progress bar and several labels and containers. No data is bound
 * here; the constructor passes the root and field count to ViewDataBinding and keeps sixteen of
 * its twenty-eight views as public final fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brinora.helpers.CustomButton;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ReportFormBinding extends ViewDataBinding {

  public final AppBarLayout appBar;

  public final CustomButton btnMatch;

  public final ConstraintLayout consAdvance;

  /**
   * Filled from slot 0 of the bindings array in ReportFormBindingImpl.
   */
  public final ConstraintLayout layout;

  public final ConstraintLayout consMatch;

  public final ProgressBar pbAstroDetails;

  public final RadioGroup rgDasaSandhi;

  public final RadioGroup rgKujaDosha;

  public final RadioGroup rgPapaSamya;

  public final RadioGroup rgReportType;

  public final ScrollView scrollTop;

  public final TextView tvAdvancedOptions;

  public final TextView tvAstroCountText;

  public final TextView tvChartFormat;

  public final TextView tvLanguage;

  public final TextView tvMethod;

  /**
   * All twenty-eight views arrive by position and many share a type, so a subclass that swaps two
   * TextView or ConstraintLayout arguments still compiles but fills the wrong fields; keep the
   * order in step with the super call in ReportFormBindingImpl.
   */
  public ReportFormBinding(Object _bindingComponent,
      View _root, int _localFieldCount, AppBarLayout appBar,
      TextView astroDasaDisp, TextView astroKujaDisp,
      TextView astroPapaDisp, CustomButton btnMatch,
      View connectionTimeoutId, ConstraintLayout consAdvance,
      ConstraintLayout layout, ConstraintLayout consMain,
      ConstraintLayout consMatch, View divChart, View divLang,
      View divMethod, ProgressBar pbAstroDetails,
      RadioGroup rgDasaSandhi, RadioGroup rgKujaDosha,
      RadioGroup rgPapaSamya, RadioGroup rgReportType,
      ScrollView scrollTop, TextView tvAdvancedOptions,
      TextView tvAstroCountText, TextView tvChartFormat,
      TextView tvLanguage, TextView tvMethod, TextView txtDisChart,
      TextView txtDisLang, TextView txtDisMethod,
      TextView txtReportType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnMatch = btnMatch;
    this.consAdvance = consAdvance;
    this.layout = layout;
    this.consMatch = consMatch;
    this.pbAstroDetails = pbAstroDetails;
    this.rgDasaSandhi = rgDasaSandhi;
    this.rgKujaDosha = rgKujaDosha;
    this.rgPapaSamya = rgPapaSamya;
    this.rgReportType = rgReportType;
    this.scrollTop = scrollTop;
    this.tvAdvancedOptions = tvAdvancedOptions;
    this.tvAstroCountText = tvAstroCountText;
    this.tvChartFormat = tvChartFormat;
    this.tvLanguage = tvLanguage;
    this.tvMethod = tvMethod;
  }
}
