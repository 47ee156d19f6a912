package com.briledor.android.library.components.activities

import androidx.appcompat.app.AppCompatActivity

/** Base activity of the app's screens. */
open class BriledorActivity : AppCompatActivity()
