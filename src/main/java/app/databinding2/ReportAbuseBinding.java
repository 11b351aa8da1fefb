/*
 * Holds the views of a form screen (a drawer root, an app bar, three edit texts, three text input
 * layouts, several text views, a progress bar, two frame layouts and a constraint layout) in final
 * fields set once by the constructor, so subclasses and callers reach each view directly without
 * looking it up.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ReportAbuseBinding extends ViewDataBinding {
  public final DrawerLayout drawerLayout;

  public final AppBarLayout appBarLayout;

  public final TextView btnReport;

  public final EditText commentsDesc;

  /**
   * Typed as a plain View, so callers get only the view itself and no binding object for it.
   */
  public final View connectionTimeoutId;

  public final FrameLayout flReportAbuse;

  public final TextInputLayout layComment;

  public final FrameLayout laymainReport;

  public final TextInputLayout layReportAbuse;

  public final TextInputLayout layReportMatriid;

  public final ProgressBar pbReportAbuse;

  public final ConstraintLayout reportParent;

  /**
   * Also a plain View, so through this field only generic view properties, such as visibility, can
   * be changed.
   */
  public final View rlDiv;

  public final TextView tvCommentError;

  public final EditText tvReportAbuse;

  public final EditText tvReportMatriid;

  public final TextView txtabuseMail;

  public final TextView txtabusePhone;

  /**
   * Receives one view per binding slot, in the order the subclass passes them, and keeps each view
   * it exposes in the final field of the same name.
   */
  public ReportAbuseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, AppBarLayout appBarLayout, TextView btnReport,
      EditText commentsDesc, View connectionTimeoutId, FrameLayout flReportAbuse,
      TextInputLayout layComment, FrameLayout laymainReport, TextInputLayout layReportAbuse,
      TextInputLayout layReportMatriid, ScrollView mainReport, ProgressBar pbReportAbuse,
      ConstraintLayout reportParent, View rlDiv, TextView tvCommentError, TextView tvComments,
      TextView tvContent, EditText tvReportAbuse, EditText tvReportMatriid, EditText tvcomment,
      TextView txtabuseMail, TextView txtabusePhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.appBarLayout = appBarLayout;
    this.btnReport = btnReport;
    this.commentsDesc = commentsDesc;
    this.connectionTimeoutId = connectionTimeoutId;
    this.flReportAbuse = flReportAbuse;
    this.layComment = layComment;
    this.laymainReport = laymainReport;
    this.layReportAbuse = layReportAbuse;
    this.layReportMatriid = layReportMatriid;
    this.pbReportAbuse = pbReportAbuse;
    this.reportParent = reportParent;
    this.rlDiv = rlDiv;
    this.tvCommentError = tvCommentError;
    this.tvReportAbuse = tvReportAbuse;
    this.tvReportMatriid = tvReportMatriid;
    this.txtabuseMail = txtabuseMail;
    this.txtabusePhone = txtabusePhone;
  }
}
