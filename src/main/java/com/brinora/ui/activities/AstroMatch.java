/*
 * Lets the user request an astrology compatibility report for another member, whose id arrives in
 * the "OppMatriid" extra. On creation the content is hidden, a spinner is shown and the details
 * request (service code 20018) is enqueued. onReceiveResult parses that reply. If the remaining
 * count is "0" it redirects to AstroMatchDesc; otherwise it fills three pop-up lists and four
 * radio groups from the INPUTS object, with the first entry of each preselected. The choices live
 * in string fields that the popups and onCheckedChanged update. The match button sends them as the
 * report request (code 20019), and a successful reply opens a web view with the returned URL.
 */
package com.brinora.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.widget.ListPopupWindow;

import com.brinora.data.api.ApiServices;
import com.brinora.data.api.RetrofitConnect;
import com.brinora.data.model.CommonParser;
import com.brinora.helpers.CustomButton;
import com.brinora.ui.webview.AstroresultWebview;
import com.brinora.utils.CommonUtilities;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.WebServiceUrlParameters;
import com.palmatrimony.R;

import app.api.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class AstroMatch extends BaseScreenActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,ResultListener{

	public  ProgressBar astroProgress=null;
	public  View connectionTimeoutView=null,astroContentView=null,advancedOptionsView=null;;
	public  CustomButton  matchButton=null;
	public TextView advancedOptionsText=null,astroCountText=null,chartFormatText,methodText,languageText;
	public ListPopupWindow chartFormatPopup, methodPopup, languagePopup;
	public RadioGroup reportTypeGroup,kujaDoshaGroup,papaSamyaGroup,dasaSandhiGroup;
	/**
	 * Values sent by generateAstroReport. Report type and the three advanced options come from
	 * radio button tags; chart format, method and language come from popup map keys. All stay
	 * empty until a successful details reply sets defaults.
	 */
	public String reportType="",kujaDoshaValue="",papaSamyaValue="",dasaSandhiValue = "",chartFormatValue="",methodValue="",languageValue="",oppMatriId="";
	/**
	 * Serves both as the scratch reference for buttons built in onReceiveResult and as the button
	 * last checked in onCheckedChanged.
	 */
	public RadioButton selectedRadioButton;
	public ProgressDialog progressDialog =null;
	/**
	 * Retrofit service built once per activity instance from the base URL for code 20051; both
	 * requests go through it.
	 */
	public ApiServices apiServices = RetrofitConnect.getInstance().retrofit(UrlGenerator.getRetrofitBaseUrl(20051));
	/**
	 * Callback handed to every enqueued call; replies come back through onReceiveResult or
	 * onReceiveError, keyed by service code.
	 */
	public ResultListener responseListener = this;
	/**
	 * Each request enqueued by loadAstroDetails or generateAstroReport is appended here.
	 */
	public List<Call> pendingCalls = new ArrayList<Call>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Views are bound and listeners attached before loadAstroDetails runs, because the reply
		// handler writes into these views. Any exception is logged and the screen stays as far as
		// it got.
		try {
					super.onCreate(savedInstanceState);
			setContentView(R.layout.astro_match);
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setHomeButtonEnabled(true);
				actionBar.setTitle(getResources().getString(R.string.title_astro_match_desc));
			}
			// Partner id taken from the launching intent; it is the second value in both requests
			// and is passed on to the result screen.
			oppMatriId=getIntent().getStringExtra("OppMatriid");
			advancedOptionsView= findViewById(R.id.llAdvancedOptions);
			advancedOptionsText=(TextView)findViewById(R.id.tvAdvancedOptions);
			astroProgress= (ProgressBar)findViewById(R.id.pbAstroDetails);
			astroContentView = findViewById(R.id.layAstroContent);
			// Retry view nested in the connection frame; onClick reloads the details when it is
			// tapped.
			connectionTimeoutView=(View)((FrameLayout)findViewById(R.id.layFrameConnection)).findViewById(R.id.connection_timeout_id);
			astroCountText = (TextView)findViewById(R.id.tvAstroCountText);
			chartFormatText = (TextView)findViewById(R.id.tvChartFormat);
			methodText = (TextView)findViewById(R.id.tvMethod);
			languageText = (TextView)findViewById(R.id.tvLanguage);
			reportTypeGroup=(RadioGroup)findViewById(R.id.rgReportType);
			kujaDoshaGroup=(RadioGroup)findViewById(R.id.rgKujaDosha);
			papaSamyaGroup=(RadioGroup)findViewById(R.id.rgPapaSamya);
			dasaSandhiGroup=(RadioGroup)findViewById(R.id.rgDasaSandhi);
			matchButton=(CustomButton)findViewById(R.id.btnMatch);
			advancedOptionsText.setOnClickListener(this);
			connectionTimeoutView.setOnClickListener(this);
			chartFormatText.setOnClickListener(this);
			methodText.setOnClickListener(this);
			languageText.setOnClickListener(this);
			reportTypeGroup.setOnCheckedChangeListener(this);
			kujaDoshaGroup.setOnCheckedChangeListener(this);
			papaSamyaGroup.setOnCheckedChangeListener(this);
			dasaSandhiGroup.setOnCheckedChangeListener(this);
			matchButton.setOnClickListener(this);
			// INVISIBLE rather than GONE keeps the layout space while the details are loading.
			astroContentView.setVisibility(View.INVISIBLE);
			astroProgress.setVisibility(View.VISIBLE);
			loadAstroDetails();
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}

	/**
	 * Enqueues the details request under code 20018, with the member's own id first and the
	 * partner's id second. The reply arrives in onReceiveResult. The retry view also calls this
	 * method.
	 */
	public final void loadAstroDetails()
	{
		try {
			astroProgress.setVisibility(View.VISIBLE);
			ArrayList<String> values = new ArrayList<>();
			values.add(Constants.MATRIID);
			values.add(oppMatriId);
			// The request URL and the parameter encoding are both derived from the same service
			// code, so the two must stay in step.
			Call<String> getAstrodetails = apiServices.getAstroDetails(UrlGenerator.getRetrofitRequestUrlForPost(20018), WebServiceUrlParameters.getInstance().getRetroFitParameters(values, 20018));
			pendingCalls.add(getAstrodetails);
			RetrofitConnect.getInstance().AddToEnqueue(getAstrodetails,responseListener,20018);
			astroProgress.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}
	/**
	 * Sends the chosen options as code 20019. The list is positional: own id, partner id, chart
	 * format, report type, method, language, kuja dosha, papa samya, dasa sandhi. Reordering the
	 * adds changes what the server receives. This method has no try block, so exceptions reach
	 * onClick's catch.
	 */
	public final void generateAstroReport()
	{
		ArrayList<String> values = new ArrayList<String>();
		values.add(Constants.MATRIID);
		values.add(oppMatriId);
		values.add(chartFormatValue);
		values.add(reportType);
		values.add(methodValue);
		values.add(languageValue);
		values.add(kujaDoshaValue);
		values.add(papaSamyaValue);
		values.add(dasaSandhiValue);
		// The dialog cannot be cancelled, so further taps are blocked until onReceiveResult or
		// onReceiveError dismisses it.
		progressDialog =  new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("Processing...");
		progressDialog.show();
		Call<CommonParser> requestAstrodetails = apiServices.doGenerateAstro(UrlGenerator.getRetrofitRequestUrlForPost(20019),WebServiceUrlParameters.getInstance().getRetroFitParameters(values,20019));
		pendingCalls.add(requestAstrodetails);
		RetrofitConnect.getInstance().AddToEnqueue(requestAstrodetails,responseListener,20019);
	}
	/**
	 * Shows items, the display labels, under textView. On selection it finds the key in options
	 * whose value equals the chosen label and stores it in the field that belongs to textView.
	 * onReceiveResult builds the list and the map in the same loop, so the labels match the map
	 * values.
	 */
	@SuppressWarnings("unchecked")
	public final void setupPopupMenu(final ListPopupWindow popup, final TextView textView,
			final ArrayList items, final HashMap options) {
		try {
			// drop-down list anchored to the given text view
			popup.setAdapter(new ArrayAdapter(this,
					android.R.layout.simple_list_item_1, items));
			popup.setAnchorView(textView);
			Drawable myDrawable = null;
			myDrawable = getResources().getDrawable(R.drawable.shadow_popup);
			popup.setBackgroundDrawable(myDrawable);
			popup.setModal(true);
			// setWidth takes pixels, so the list has the same pixel width on every screen density.
			popup.setWidth(700);
			popup.setDropDownGravity(Gravity.RIGHT);
			popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Reverse lookup from label to key. Example: options
					// {"1":"North","2":"South"}; tapping "South" at position 1 stores "2". The
					// loop does not stop on a match, so if two keys share a label the last one
					// iterated wins. Entries with null values are skipped.
					Object optionKey = null;
					Iterator optionKeys = options.keySet().iterator();
					while (optionKeys.hasNext()) {
						optionKey = optionKeys.next();
						if (options.get(optionKey) != null) {
							if (options.get(optionKey).equals(
									items.get(position).toString())) {
								// Identity comparison with the three bound text views picks the
								// field to update; any other view only gets its label changed.
								if (textView == chartFormatText) {
									chartFormatValue = optionKey.toString();
								} else if (textView == methodText) {
									methodValue = optionKey.toString();
								} else if (textView == languageText) {
									languageValue = optionKey.toString();
								}
							}
						}
					}
					// The label is set even when no key matched, and in that case the field keeps
					// its previous key.
					textView.setText(items.get(position).toString());
					popup.dismiss();
				}
			});
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}
	
	@Override
	public void onClick(View v) {
		try {
			switch(v.getId())
			{
			// Toggles the advanced section and swaps the arrow drawable to match the new state.
			case R.id.tvAdvancedOptions:
				if (advancedOptionsView.getVisibility() == View.GONE) {
					advancedOptionsView.setVisibility(View.VISIBLE);
					advancedOptionsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.astro_arrow_up, 0);
				} else {
					advancedOptionsView.setVisibility(View.GONE);
					advancedOptionsText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.astro_arrow_down, 0);
				}
				break;
			// Retry: hides the retry view and shows the spinner, then reloads only if the network
			// is available. Otherwise it restores the retry view and shows the network toast.
			case R.id.connection_timeout_id:
				connectionTimeoutView.setVisibility(View.GONE);
				astroContentView.setVisibility(View.INVISIBLE);
				astroProgress.setVisibility(View.VISIBLE);
				if(CommonUtilities.getInstance().isNetAvailable(getApplicationContext()))
				{
					loadAstroDetails();
				}else{
					connectionTimeoutView.setVisibility(View.VISIBLE);
					astroProgress.setVisibility(View.INVISIBLE);
					astroContentView.setVisibility(View.INVISIBLE);
					CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.network_msg),getApplicationContext());
				}
				break;
			// These popups are assigned only in onReceiveResult, after a successful details reply
			// has been parsed.
			case R.id.tvChartFormat:
				chartFormatPopup.show();
				break;
			case R.id.tvMethod:
				methodPopup.show();
				break;
			case R.id.tvLanguage:
				languagePopup.show();
				break;
			case R.id.btnMatch:
				if(CommonUtilities.getInstance().isNetAvailable(getApplicationContext()))
				{
					// With the advanced section hidden, the three advanced values are cleared, so
					// the request sends empty strings for them even though defaults were
					// preselected.
					if((advancedOptionsView.getVisibility() == View.INVISIBLE)||advancedOptionsView.getVisibility() == View.GONE){
						kujaDoshaValue="";
						papaSamyaValue="";
						dasaSandhiValue="";
					}
					generateAstroReport();
				}else{
					CommonUtilities.getInstance().displayToastMessage(getResources().getString(R.string.network_msg),getApplicationContext());
					break;
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}

	/**
	 * Finds which group fired by comparing its tag, case-insensitively, with the label string
	 * resources, then stores the checked button's tag as that option's value. It runs for user
	 * taps and for the setChecked calls in onReceiveResult.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		try {
			// The checked id is looked up in the whole window. If the group has nothing checked,
			// the button is null and the resulting exception is logged.
			selectedRadioButton = (RadioButton)findViewById(group.getCheckedRadioButtonId());
			if(group.getTag().toString().equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.astro_report_type_label)))
			{
				reportType=selectedRadioButton.getTag().toString();
			}else if(group.getTag().toString().equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.astro_kuja_dosha_label)))
			{
				kujaDoshaValue= selectedRadioButton.getTag().toString();
			}else if(group.getTag().toString().equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.astro_papa_samya_label)))
			{
				papaSamyaValue=selectedRadioButton.getTag().toString();
			}else if(group.getTag().toString().equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.astro_dasa_sandhi_label)))
			{
				dasaSandhiValue=selectedRadioButton.getTag().toString();
			}
		} catch (Exception e) {
			ExceptionTrack.getInstance().TrackLog(e);
		}
	}

	/**
	 * The toolbar's up arrow behaves like the back button.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: {
				this.onBackPressed();
				return true;
			}
			default: {
				return super.onOptionsItemSelected(item);
			}
		}
	}

	/**
	 * Dispatches by service code: the 20018 body is a raw JSON string, and the 20019 body is
	 * converted to CommonParser.
	 */
	@Override
	public void onReceiveResult(int serviceCode, Response result) {
		if(serviceCode == 20018){
			try {
				String resultOfCall = (String) result.body();
				JSONObject jsonResult = CommonUtilities.getInstance().convertToJsonObject(resultOfCall);
				// Any RESPONSECODE other than "200" shows the retry view. A missing key throws
				// into the catch below, which does the same.
				if(jsonResult.getString("RESPONSECODE").equalsIgnoreCase("200"))
				{
					astroContentView.setVisibility(View.VISIBLE);
					String count=jsonResult.getString("COUNT");
					// Example: COUNT "3" gives "You have 3 AstroMatches Remaining".
					astroCountText.setText(CommonUtilities.getInstance().setFromHtml("You have "+count+" AstroMatches Remaining"));
					// The count is compared as a string, so only exactly "0" redirects to the
					// purchase screen, passing on the ASTROPACK extra received by this screen.
					if(count.equalsIgnoreCase("0"))
					{
						// no matches left: open the purchase screen instead
						startActivity(new Intent(getApplicationContext(),AstroMatchDesc.class).putExtra("ASTROPACK",getIntent().getStringExtra("ASTROPACK")));
						finish();
					}else{
						ArrayList<String> chartFormat = new ArrayList<>();
						ArrayList<String> method = new ArrayList<>();
						ArrayList<String> language = new ArrayList<>();
						// LinkedHashMap keeps keys in the order they were put, so the first map
						// entry read below is the first key seen, and it matches the first list
						// item.
						HashMap<String, String> chartFormatMap = new LinkedHashMap<>();
						HashMap<String, String> methodMap = new LinkedHashMap<>();
						HashMap<String, String> languageMap = new LinkedHashMap<>();
						// For CHARTFORMAT, METHOD and LANGUAGE under INPUTS, each key of the VALUE
						// object becomes an option code and its value becomes the label; the list
						// and the map are filled in the same pass.
						Iterator<String> chartFormatKeys = jsonResult.getJSONObject("INPUTS").getJSONObject("CHARTFORMAT").getJSONObject("VALUE").keys();
						while(chartFormatKeys.hasNext()){
							String chartFormatKey = chartFormatKeys.next();
							chartFormat.add(jsonResult.getJSONObject("INPUTS").getJSONObject("CHARTFORMAT").getJSONObject("VALUE").get(chartFormatKey).toString());
							chartFormatMap.put(chartFormatKey, jsonResult.getJSONObject("INPUTS").getJSONObject("CHARTFORMAT").getJSONObject("VALUE").get(chartFormatKey).toString());
						}
						// The first entry becomes the default: its label is shown and its key
						// stored, so a report can be requested without opening the popup. An empty
						// VALUE object makes next() throw into the catch.
						Map.Entry<String, String> entry = chartFormatMap.entrySet().iterator().next();
						chartFormatText.setText(entry.getValue());
						chartFormatValue=entry.getKey();
						chartFormatPopup=new ListPopupWindow(getApplicationContext());
						setupPopupMenu(chartFormatPopup, chartFormatText, chartFormat, chartFormatMap);
						Iterator<String> methodItr = jsonResult.getJSONObject("INPUTS").getJSONObject("METHOD").getJSONObject("VALUE").keys();
						while(methodItr.hasNext()){
							String methodKey = methodItr.next();
							method.add(jsonResult.getJSONObject("INPUTS").getJSONObject("METHOD").getJSONObject("VALUE").get(methodKey).toString());
							methodMap.put(methodKey, jsonResult.getJSONObject("INPUTS").getJSONObject("METHOD").getJSONObject("VALUE").get(methodKey).toString());
						}
						entry = methodMap.entrySet().iterator().next();
						methodText.setText(entry.getValue());
						methodValue=entry.getKey();
						methodPopup=new ListPopupWindow(getApplicationContext());
						setupPopupMenu(methodPopup, methodText, method, methodMap);
						Iterator<String> languageItr = jsonResult.getJSONObject("INPUTS").getJSONObject("LANGUAGE").getJSONObject("VALUE").keys();
						while(languageItr.hasNext()){
							String languageKey = languageItr.next();
							language.add(jsonResult.getJSONObject("INPUTS").getJSONObject("LANGUAGE").getJSONObject("VALUE").get(languageKey).toString());
							languageMap.put(languageKey, jsonResult.getJSONObject("INPUTS").getJSONObject("LANGUAGE").getJSONObject("VALUE").get(languageKey).toString());
						}
						entry = languageMap.entrySet().iterator().next();
						languageText.setText(entry.getValue());
						languageValue=entry.getKey();
						languagePopup=new ListPopupWindow(getApplicationContext());
						setupPopupMenu(languagePopup, languageText, language, languageMap);
						// REPORTTYPE and the three advanced inputs become radio buttons whose tag
						// holds the option code and whose text holds the label, appended to groups
						// declared in the layout.
						Iterator<String> reportTypeItr = jsonResult.getJSONObject("INPUTS").getJSONObject("REPORTTYPE").getJSONObject("VALUE").keys();
						while(reportTypeItr.hasNext()){
							String reportTypeKey = reportTypeItr.next();
							selectedRadioButton = new RadioButton(this);
							selectedRadioButton.setTag(reportTypeKey);
							selectedRadioButton.setText(jsonResult.getJSONObject("INPUTS").getJSONObject("REPORTTYPE").getJSONObject("VALUE").get(reportTypeKey).toString());
							reportTypeGroup.addView(selectedRadioButton);
						}
						((RadioButton)reportTypeGroup.getChildAt(0)).setChecked(true);
						reportType=reportTypeGroup.getChildAt(0).getTag().toString();
						Iterator<String> kujaDoshaItr = jsonResult.getJSONObject("INPUTS").getJSONObject("CHECKKUJADOSHA").getJSONObject("VALUE").keys();
						while(kujaDoshaItr.hasNext()){
							String kujaDoshaKey = kujaDoshaItr.next();
							selectedRadioButton = new RadioButton(this);
							selectedRadioButton.setTag(kujaDoshaKey);
							// Only the three advanced groups get this text color; report type
							// buttons keep the default.
							selectedRadioButton.setTextColor(getResources().getColor(R.color.list_background));
							selectedRadioButton.setText(jsonResult.getJSONObject("INPUTS").getJSONObject("CHECKKUJADOSHA").getJSONObject("VALUE").get(kujaDoshaKey).toString());
							kujaDoshaGroup.addView(selectedRadioButton);
						}
						((RadioButton)kujaDoshaGroup.getChildAt(0)).setChecked(true);
						kujaDoshaValue=kujaDoshaGroup.getChildAt(0).getTag().toString();
						Iterator<String> papaSamyaItr = jsonResult.getJSONObject("INPUTS").getJSONObject("PAPASAMYA").getJSONObject("VALUE").keys();
						while(papaSamyaItr.hasNext()){
							String papaSamyaKey = papaSamyaItr.next();
							selectedRadioButton = new RadioButton(this);
							selectedRadioButton.setTag(papaSamyaKey);
							selectedRadioButton.setTextColor(getResources().getColor(R.color.list_background));
							selectedRadioButton.setText(jsonResult.getJSONObject("INPUTS").getJSONObject("PAPASAMYA").getJSONObject("VALUE").get(papaSamyaKey).toString());
							papaSamyaGroup.addView(selectedRadioButton);
						}
						((RadioButton)papaSamyaGroup.getChildAt(0)).setChecked(true);
						papaSamyaValue=papaSamyaGroup.getChildAt(0).getTag().toString();
						Iterator<String> dasaSandiItr = jsonResult.getJSONObject("INPUTS").getJSONObject("DASASANDHI").getJSONObject("VALUE").keys();
						while(dasaSandiItr.hasNext()){
							String dasaSandhiKey = dasaSandiItr.next();
							selectedRadioButton = new RadioButton(this);
							selectedRadioButton.setTag(dasaSandhiKey);
							selectedRadioButton.setTextColor(getResources().getColor(R.color.list_background));
							selectedRadioButton.setText(jsonResult.getJSONObject("INPUTS").getJSONObject("DASASANDHI").getJSONObject("VALUE").get(dasaSandhiKey).toString());
							dasaSandhiGroup.addView(selectedRadioButton);
						}
						((RadioButton)dasaSandhiGroup.getChildAt(0)).setChecked(true);
						dasaSandhiValue=dasaSandhiGroup.getChildAt(0).getTag().toString();
						astroContentView.setVisibility(View.VISIBLE);
					}
				}else{
					// Non-"200" reply: the content stays hidden and the retry view is offered.
					astroContentView.setVisibility(View.INVISIBLE);
					connectionTimeoutView.setVisibility(View.VISIBLE);
					astroProgress.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// Parse failures are logged with the service code and raw response, then handled
				// like a failed reply.
				ExceptionTrack.getInstance().TrackResponseCatch(e, serviceCode+"",result);
				astroContentView.setVisibility(View.INVISIBLE);
				connectionTimeoutView.setVisibility(View.VISIBLE);
				astroProgress.setVisibility(View.INVISIBLE);
			}finally {
				// Runs for every 20018 path, so the spinner never stays visible after a reply.
				if(astroProgress != null)
				astroProgress.setVisibility(View.GONE);
			}
		}else if(serviceCode == 20019){
			try {
				// Dismissed before parsing, so the dialog closes even if the conversion throws.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				CommonParser jsonResult = (CommonParser) RetrofitConnect.getInstance().dataConvertor(result, CommonParser.class);
				// On "200" the web view receives the partner id, ASTROURL1 and the name and image
				// extras from the launching intent; finishing keeps this form off the back stack.
				if(jsonResult.RESPONSECODE.equalsIgnoreCase("200")) {
					startActivity(new Intent(getApplicationContext(), AstroresultWebview.class)
							.putExtra("OppMatriId", oppMatriId)
							.putExtra("AstroMatchUrl", jsonResult.ASTROURL1)
							.putExtra("OppMemberName", getIntent().getStringExtra("OppMemberName"))
							.putExtra("OppMemberImage", getIntent().getStringExtra("OppMemberImage")));

					finish();//astromatch remove from Backstack
				}else {
					// Otherwise ERRORDESC is shown and the form stays, so options can be changed
					// and sent again.
					Toast.makeText(getApplicationContext(),jsonResult.ERRORDESC,Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				ExceptionTrack.getInstance().TrackResponseCatch(e, "" + serviceCode, result);
			}
		}
	}

	@Override
	public void onReceiveError(int serviceCode, String errorMessage) {
		// A failed 20018 call shows the retry view so the details can be loaded again.
		if(astroProgress != null)
			astroProgress.setVisibility(View.GONE);
		if(serviceCode == 20018 && connectionTimeoutView != null)
			connectionTimeoutView.setVisibility(View.VISIBLE);
		// Closes the report dialog after a failed 20019 call so the form becomes usable again; the
		// isShowing check skips a dialog that was never shown or is already closed.
		if(progressDialog!=null&&progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}
}
