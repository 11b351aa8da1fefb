/*
 * Holds a count string and four Int values, where only icon is read-only.
 */
package com.brinora.data.model

data class QuickModel(var count:String,var quickTxt:Int,var desceription:Int,var landing:Int,val icon:Int)
