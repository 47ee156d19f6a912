package com.briledor.android.modules.dialer.utils

import android.content.Context
import android.telephony.TelephonyManager
import android.util.LruCache
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import java.util.Locale

object PhoneNumberDisplay {
    /**
     * sizeOf is not overridden, so this counts entries, not bytes.
     */
    private const val CACHE_SIZE = 2000

    /** Cache des numéros parsés, y compris ceux qui ne sont pas des numéros. */
    private val cache = object : LruCache<String, Any>(CACHE_SIZE) {}
    /**
     * A sentinel, because LruCache refuses null values; unparseable input is cached too and parse
     * turns it back into null through the as? cast.
     */
    private val NOT_A_NUMBER = Any()

    /** Pays de repli : la puce SIM, ou à défaut le réseau, puis la locale du système. */
    fun defaultRegion(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Uppercased to match region codes; an empty locale country leaves only numbers starting
        // with + parseable.
        return (telephony?.simCountryIso?.takeIf { it.isNotBlank() }
            ?: telephony?.networkCountryIso
                ?.takeIf { it.isNotBlank() }
            ?: Locale.getDefault().country)
            .uppercase(Locale.ROOT)
    }

    /**
     * Résultat du parsage d'un numéro.
     *  - [display] : format à afficher (national pour les numéros locaux, international sinon).
     *  - [key]     : forme canonique (E164) servant de clé de lookup - partagée quel que soit
     *                le format stocké (+33 1 55 … d'un côté, 01 55 … de l'autre).
     */
    data class Parsed(val display: String, val key: String)

    /** Parse un numéro (mis en cache). Null si absent ou illisible. */
    fun parse(number: String?, region: String): Parsed? {
        if (number.isNullOrBlank()) return null
        /**
         * The region is part of the key because the same digits parse differently per region.
         */
        val cacheKey = "$region/$number"
        val cached = cache.get(cacheKey)
        if (cached != null) return cached as? Parsed
        val parsed = parseUncached(number, region)
        cache.put(cacheKey, parsed ?: NOT_A_NUMBER)
        return parsed
    }

    /**
     * Any exception, including a parse failure, yields null, which parse caches as not a number.
     */
    private fun parseUncached(number: String, region: String): Parsed? = try {
        val util = PhoneNumberUtil.getInstance()
        val phone: Phonenumber.PhoneNumber = util.parse(number, region.uppercase(Locale.ROOT))
        // isPossibleNumber checks length only, not whether the number is assigned.
        if (!util.isPossibleNumber(phone)) null
        else {
            // With region FR (code 33), "+33 1 55 …" displays as "01 55 …", while key stays
            // "+33155…" for both forms.
            val isLocal = phone.countryCode == util.getCountryCodeForRegion(region.uppercase(Locale.ROOT))
            Parsed(
                display = util.format(phone, if (isLocal) PhoneNumberUtil.PhoneNumberFormat.NATIONAL else PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL),
                key = util.format(phone, PhoneNumberUtil.PhoneNumberFormat.E164)
            )
        }
    } catch (_: Exception) { null }
}
