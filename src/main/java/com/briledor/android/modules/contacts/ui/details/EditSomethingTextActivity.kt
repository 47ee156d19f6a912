/*
 * An activity that edits one short text field, or two, and hands the edited text or a deletion
 * flag back to the screen that launched it. Callers go through startForResult, which packs labels,
 * initial texts, input type and the delete-button flag into intent extras. handleIntent reads
 * these back in onCreate, and again in onNewIntent once the new intent has been stored. onCreate
 * first makes the window draw edge to edge, and an insets listener then pads the content around
 * the system bars and the keyboard. Toolbar clicks reach onToolbarItemClick, which sets the result
 * and finishes the activity on delete, cancel or a non-blank save.
 */
package com.briledor.android.modules.contacts.ui.details

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.briledor.android.library.R
import com.briledor.android.library.components.activities.BriledorActivity
import com.briledor.android.library.components.toolbar.ToolbarItemView
import com.briledor.android.library.ui.dialog.BasicDialog2
import com.briledor.android.library.utils.AppearanceUtils
import com.briledor.android.library.utils.ApplicationsUtils2
import com.briledor.android.library.utils.ComponentsUtils
import com.briledor.android.library.utils.extensions.isTablet
import com.briledor.android.library.utils.extensions.show
import com.briledor.android.library.utils.setTextAndSelectionEnd
import com.briledor.android.modules.contacts.databinding.ContactsAppActivityEditSomethingTextBinding
import kotlin.math.min
import com.briledor.android.modules.contacts.R as ContactsR

/**
 * Une activité affiche simplement une petite zone de texte (avec éventuellement un 2e).
 */
class EditSomethingTextActivity : BriledorActivity(), ToolbarItemView.Listener {

    /**
     * Inflated in onCreate before handleIntent and the insets listener run. Both use it, so
     * touching it any earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ContactsAppActivityEditSomethingTextBinding

    /**
     * onToolbarItemClick uses these ids to tell the three toolbar items apart.
     */
    companion object {
        private const val ID_DELETE = 1
        private const val ID_CANCEL = 2
        private const val ID_SAVE = 3

        const val EXTRA_LABEL_1 = "label1"
        const val EXTRA_LABEL_2 = "label2"
        const val EXTRA_TEXT_1 = "text1"
        const val EXTRA_TEXT_2 = "text2"
        const val EXTRA_INPUT_TYPE = "inputType"
        const val EXTRA_SHOW_DELETE_BUTTON = "showDeleteButton"

        /**
         * Result keys read by the caller. RESULT_DELETED is true only after a confirmed delete,
         * and a save sets it to false next to both texts.
         */
        const val EXTRA_RESULT_DELETED = "resultDeleted"
        const val EXTRA_RESULT_TEXT_1 = "resultText1"
        const val EXTRA_RESULT_TEXT_2 = "resultText2"

        /**
         * label1 is required. Every other argument is optional and defaults to "not shown" or
         * "keep the layout's input type".
         */
        fun startForResult(
            fragment: Fragment, requestCode: Int, label1: String, text1: String?,
            label2: String? = null, text2: String? = null,
            inputType: Int? = null, showDeleteButton: Boolean = false
        ) {
            val args = Intent(fragment.context, EditSomethingTextActivity::class.java).apply {
                putExtra(EXTRA_LABEL_1, label1)
                putExtra(EXTRA_LABEL_2, label2)
                putExtra(EXTRA_TEXT_1, text1)
                // text2 is stored only when non-null, because handleIntent reveals the second
                // field only when EXTRA_TEXT_2 is present.
                text2?.let { putExtra(EXTRA_TEXT_2, text2) }
                // A null inputType is stored as a null value, so getIntExtra returns the -1
                // default and the layout's input type is kept.
                putExtra(EXTRA_INPUT_TYPE, inputType)
                putExtra(EXTRA_SHOW_DELETE_BUTTON, showDeleteButton)
            }
            // requestCode travels with the request so the caller can match the result that comes
            // back.
            ApplicationsUtils2.startActivityForResult(fragment, args, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content is drawn under the status and navigation bars, so setupEdgeToEdgeInsets must
        // give that space back. From Android Q on, the system contrast scrim is turned off so the
        // navigation bar stays fully transparent.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller?.isAppearanceLightStatusBars = false
        controller?.isAppearanceLightNavigationBars = false
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        binding = ContactsAppActivityEditSomethingTextBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must run after setContentView, because it looks up the root container by id.
        setupEdgeToEdgeInsets()

        // Pour avoir une fenêtre plus petite sur tablette
        if (isTablet()) {
            // A safe cast: if the parent is not a FrameLayout, lp is null and the width stays as
            // the layout sets it.
            val lp = binding.contentEditSomethingConstraintLayout.layoutParams as? FrameLayout.LayoutParams
            lp?.also {
                val sizeLandscape = AppearanceUtils.convertDpToPxInt(this, 960)
                val sizePortrait = AppearanceUtils.convertDpToPxInt(this, 516)
                // Worked example: a 516dp portrait target at density 2.0 is 1032px. On a
                // 1000px-wide display with 24px margins on each side, maxAvailable is 952, so the
                // width becomes 952.
                val widthPx = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    sizeLandscape
                } else {
                    sizePortrait
                }
                // Clamp selon l'écran courant (évite un layout hors-bornes si la fenêtre est plus petite que la cible)
                val maxAvailable = resources.displayMetrics.widthPixels - it.marginStart - it.marginEnd
                it.width = min(widthPx, maxAvailable)

                // The params are assigned back so the view lays itself out again with the new
                // width.
                binding.contentEditSomethingConstraintLayout.layoutParams = it
            }
        }
        // The first field takes focus before handleIntent opens the keyboard on it.
        binding.text1EditSomethingEditText.requestFocus()

        // Barre d'outils
        binding.deleteEditSomethingToolbarItemView.item = ToolbarItemView.Item(
            ID_DELETE,
            title = R.string.common_delete, titleColor = R.color.tintDarkEnabled,
            image = R.drawable.ic_baseline_delete_forever_dark_24,
            listener = this,
            visible = true
        )
        // Cancel and save are always usable. The delete view is revealed only by handleIntent.
        binding.cancelEditSomethingToolbarItemView.item = ToolbarItemView.Item(
            ID_CANCEL,
            title = R.string.common_cancel,
            image = R.drawable.ic_cancel_dark_24, imageColor = R.color.tintDarkEnabled,
            listener = this,
            visible = true
        )
        binding.saveEditSomethingToolbarItemView.item = ToolbarItemView.Item(
            ID_SAVE,
            title = R.string.common_save, titleColor = R.color.tintGreen,
            image = ContactsR.drawable.ic_save_white_24dp, imageColor = R.color.tintGreen,
            listener = this,
            visible = true
        )

        // Traite l'intention
        handleIntent()
    }

    /**
     * setIntent is needed because handleIntent reads the intent property. Without it, the previous
     * extras would be read again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        setIntent(intent)
        handleIntent()
    }

    /**
     * Views are only ever shown here, never hidden. A label, second field or delete button
     * revealed by an earlier intent stays visible after onNewIntent.
     */
    private fun handleIntent() {

        // Label et textes
        intent.getStringExtra(EXTRA_LABEL_1)?.let {
            binding.label1EditSomethingTextView.text = it
        }
        intent.getStringExtra(EXTRA_LABEL_2)?.let {
            binding.label2EditSomethingTextView.text = it
            binding.label2EditSomethingTextView.show()
        }

        // Type d'entrée
        val inputType = intent.getIntExtra(EXTRA_INPUT_TYPE, -1)
        // -1 marks an extra that is absent or null. Otherwise the same input type goes to both
        // fields.
        if (inputType != -1) {
            binding.text1EditSomethingEditText.inputType = inputType
            binding.text2EditSomethingEditText.inputType = inputType
        }

        // Le texte
        intent.getStringExtra(EXTRA_TEXT_1).also {
            // On place le sélecteur en fin de texte existant
            binding.text1EditSomethingEditText.setTextAndSelectionEnd(it ?: "")
        }
        // Force l'ouverture du clavier
        ComponentsUtils.showKeyboard(this, binding.text1EditSomethingEditText)

        // A missing second text clears the field to "" and leaves its visibility as the layout
        // sets it.
        intent.getStringExtra(EXTRA_TEXT_2).also {
            // On place le sélecteur en fin de texte existant
            binding.text2EditSomethingEditText.setTextAndSelectionEnd(it ?: "")
            // An empty string still counts as present, so the second field is shown.
            if (it != null) binding.text2EditSomethingEditText.show()
        }

        // Bouton supprimer visible ou non ?
        if (intent.getBooleanExtra(EXTRA_SHOW_DELETE_BUTTON, false)) {
            // The delete view becomes visible only when the caller asked for it.
            binding.deleteEditSomethingToolbarItemView.show()
        }
    }

    override fun onToolbarItemClick(toolbarItemView: ToolbarItemView, item: ToolbarItemView.Item) {
        when (item.id) {
            // Suppression
            ID_DELETE -> {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                BasicDialog2.show(
                    this, null, ContactsR.string.contacts_app_details_dialog_delete_confirm_title, null,
                    ContactsR.string.contacts_app_details_dialog_delete_confirm_message, null,
                    R.string.common_yes, null, null,
                    R.string.common_cancel, null, null,
                    null, null, 0,
                    { dialog, which ->
                        dialog.dismiss()
                        // Only the positive button ends the activity with a result. Cancel just
                        // closes the dialog, and the user stays in the editor.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            val ret = Intent()
                            ret.putExtra(EXTRA_RESULT_DELETED, true)
                            setResult(RESULT_OK, ret)
                            finish()
                        }
                    }
                )
            }
            // Annulation
            ID_CANCEL -> {
                // No data intent is sent, so the caller sees only RESULT_CANCELED.
                setResult(RESULT_CANCELED)
                finish()
            }
            ID_SAVE -> {
                // Both fields are read even if the second is hidden, in which case text2 is
                // usually "".
                val text1 = binding.text1EditSomethingEditText.text.toString()
                val text2 = binding.text2EditSomethingEditText.text.toString()
                // On retourne à l'activité appelante
                if (text1.isNotBlank() || text2.isNotBlank()) {
                    val ret = Intent()
                    ret.putExtra(EXTRA_RESULT_DELETED, false)
                    ret.putExtra(EXTRA_RESULT_TEXT_1, text1)
                    ret.putExtra(EXTRA_RESULT_TEXT_2, text2)
                    setResult(RESULT_OK, ret)
                    finish()
                }
            }
        }
    }

    private fun setupEdgeToEdgeInsets() {
        // The listener is attached to the root so it receives the whole window's insets.
        val root = findViewById<View>(ContactsR.id.edit_something_root_container)

        // Insets barres + clavier
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val sb = insets.getInsets(WindowInsetsCompat.Type.systemBars()) // status/nav bars
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())       // clavier

            // On applique sb.top au-dessus (statusbar) et le plus grand de sb.bottom et ime.bottom en-dessous
            v.findViewById<View>(ContactsR.id.statusbar_background)?.layoutParams?.height = sb.top
            v.findViewById<View>(ContactsR.id.statusbar_background)?.requestLayout()
            v.findViewById<View>(ContactsR.id.navbar_background)?.layoutParams?.height = sb.bottom
            v.findViewById<View>(ContactsR.id.navbar_background)?.requestLayout()
            // The bottom padding is the larger of the navigation bar and the keyboard: with a 48px
            // bar and an 800px keyboard it is 800, and with the keyboard hidden, ime.bottom is 0,
            // so it is 48.
            binding.contentAreaEditSomethingFrameLayout.setPadding(
                binding.contentAreaEditSomethingFrameLayout.paddingLeft,
                sb.top,
                binding.contentAreaEditSomethingFrameLayout.paddingRight,
                maxOf(sb.bottom, ime.bottom)
            )

            // The insets are returned unconsumed, so child views still receive them.
            insets // on propage
        }
    }

}
