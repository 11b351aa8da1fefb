/*
 * Singleton helper that reads field lists from an asset, prints a WebView through the Android
 * print framework and builds a standard blocking progress dialog. getFieldValues parses
 * MAPPING.json into MappingParser on every call and picks one map using a numeric code string.
 * horoscopePrint wraps the WebView's own print adapter in a forwarding adapter and submits it to
 * PrintManager.
 */
package com.brinora.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.webkit.WebView

import com.google.gson.GsonBuilder

import java.io.InputStreamReader
import java.util.LinkedHashMap

import com.palmatrimony.R

class ConstantsNew {

    companion object {
        var arrayFrom = "code"

        @JvmField
        val INSTANCE = ConstantsNew()

        fun getInstance(): ConstantsNew = INSTANCE
    }

    fun getFieldValues(
        appCtxt: Context,
        arrayType: String
    ): LinkedHashMap<String, String> {
        // The asset is opened and fully parsed on each call, with no caching between lookups.
        val mappingReader = InputStreamReader(appCtxt.getAssets().open("MAPPING.json"))
        val gson = GsonBuilder().create()
        val datum = gson.fromJson(mappingReader, MappingParser::class.java)
        // Codes are strings: "36" and "53" share one list, as do "37" and "54", and any other
        // code, for example "99", returns COUNTRYCODE just like "5". Every branch asserts
        // non-null, so a section missing from the JSON throws NullPointerException.
        return when (arrayType) {
            "1" -> datum.COMMUNITY!!
            "5" -> datum.COUNTRYCODE!!
            "8" -> datum.EMPLOYEDIN!!
            "15" -> datum.CURRENCYTYPE!!
            "16" -> datum.RESIDENTSTATUS!!
            "17" -> datum.NOOFCHILDREN!!
            "18" -> datum.NOOFCHILDRENLIVINGTSTAUS!!
            "20" -> datum.MARITALSTATUS!!
            "21" -> datum.HEIGHTLIST!!
            "22" -> datum.PHYSICALSTATUS!!
            "23" -> datum.FAMILYTYPE!!
            "25" -> datum.FAMILYSTATS!!
            "27" -> datum.RELIGIOUSVALUE!!
            "28" -> datum.ETHNICITY!!
            "29" -> datum.KGLIST!!
            "30" -> datum.BODYTYPE!!
            "31" -> datum.COMPLEXION!!
            "32" -> datum.EATINGHABITS!!
            "33" -> datum.DRINKINGHABITS!!
            "34" -> datum.SMOKINGHABITS!!
            "36", "53" -> datum.NOOFBROTHERSSISTERS!!
            "37", "54" -> datum.NOOFBROTHERSSISTERSMARRIED!!
            "41" -> datum.STAR!!
            "42" -> datum.RAASI!!
            "44" -> datum.DOSHAM!!
            "60" -> datum.READQURAN!!
            "104" -> datum.LANGUAGEKNOWN!!
            else -> datum.COUNTRYCODE!!
        }
    }

    @SuppressLint("NewApi")
    fun horoscopePrint(
        activity: Activity,
        webView: WebView,
        horoscopeName: String?,
        sOppMatriid: String?,
        horoscopePrintName: String?
    ) {
        try {
            // Keeps at most the first 8 characters, so "Abcdefghijk" (11) becomes "Abcdefgh". A
            // null name throws at the assertion and is logged by the catch below.
            val horoscopeName = when (horoscopeName?.length!! > 8) {
                true -> horoscopeName!!.substring(0, 8)
                else -> horoscopeName
            }
            val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
            // The document name joins name, id and label with underscores, e.g.
            // "Abcdefgh_M123_Astro" for the call from the astro result screen.
            val printAdapter =
                webView.createPrintDocumentAdapter("${horoscopeName}_${sOppMatriid}_$horoscopePrintName")
            // The job title is Constants.regCommunity followed by "Matrimony", and null attributes
            // leave the print defaults to the framework. Each callback forwards unchanged to the
            // WebView's adapter, which does the real layout and writing.
            printManager.print(Constants.regCommunity + "Matrimony", object : PrintDocumentAdapter() {

                override fun onFinish() {
                    printAdapter.onFinish()
                }

                override fun onLayout(
                    oldAttributes: PrintAttributes?, newAttributes: PrintAttributes?, cancellationSignal: CancellationSignal?, callback: LayoutResultCallback?, extras: Bundle?,
                ) {
                    printAdapter.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, extras)
                }

                override fun onStart() {
                    printAdapter.onStart()
                }

                override fun onWrite(
                    pageRanges: Array<out PageRange>?, destination: ParcelFileDescriptor?,
                    cancellationSignal: CancellationSignal?, callback: WriteResultCallback?,
                ) {
                    printAdapter.onWrite(pageRanges, destination, cancellationSignal, callback)
                }
            },null
            )
        }
        catch (ce: Exception) { ExceptionTrack.getInstance().TrackLog(ce) }
    }

    /**
     * Returns an unshown dialog that neither back nor an outside touch can cancel; the caller must
     * show and dismiss it.
     */
    fun setupProgressDialog(context: Context) = ProgressDialog(context).apply {
        setCancelable(false)
        setTitle(context.getString(R.string.pleaseWait))
        setMessage(context.getString(com.palmatrimony.R.string.loading_msg))
        setCanceledOnTouchOutside(false)
    }

}
