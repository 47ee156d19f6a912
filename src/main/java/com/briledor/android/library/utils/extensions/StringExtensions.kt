/*
 * String helpers for comparing text without accents, logging arrays, parsing uris and taking a
 * name's initial.
 */
package com.briledor.android.library.utils.extensions

import android.net.Uri
import java.text.Normalizer

/**
 * NFD splits "É" into E plus a combining mark, and this pattern deletes the mark.
 */
private val COMBINING_MARKS = "\\p{Mn}+".toRegex()

/** Strips diacritics: "É" becomes "E". */
fun String.normalize(): String = Normalizer.normalize(this, Normalizer.Form.NFD).replace(COMBINING_MARKS, "")

/**
 * Both normalize functions compile to a static normalize(String) in one class, and this JvmName
 * keeps them apart.
 */
@JvmName("normalizeString")
fun normalize(s: String): String = s.normalize()

fun Array<out Any?>.toStringLog(): String = joinToString(prefix = "[", postfix = "]")

fun String.toUri(): Uri = Uri.parse(this)

/** The initial shown in a contact's avatar: the first letter of the name. */
fun getInitial(name: String): String = name.take(1)
