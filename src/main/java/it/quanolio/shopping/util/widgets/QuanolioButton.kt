/*
 * Builds a composite button from an inflated layout (a container holding text, icon and spinner)
 * plus an overlay view created in code, and keeps one background, text, text colour, icon and icon
 * colour per state. XML attributes are read into those per-state fields first. setupButton then
 * pushes the current state's values onto the child views through configButton and snapshots the
 * layout into two ConstraintSets. A touch listener swaps between those snapshots to shrink and
 * lift the container on press, and fires performClick only if the finger is released without
 * having left the button's bounds. The background, active text colour and text setters store their
 * value and then re-apply the current state, so a value stored for another state shows only once
 * configButton switches to it.
 */
package it.quanolio.shopping.util.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Outline
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.doOnPreDraw

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.titlecaseFirstChar

class QuanolioButton : ConstraintLayout {

    /**
     * Sentinel passed as the default to TypedArray.getColor to detect an absent colour attribute,
     * and passed as the text colour by the loading state so that configText leaves the colour
     * alone.
     */
    private companion object {
        /**
         * For "attribute not present" purposes.
         */
        @Deprecated("Better check string equality with String.EMPTY.")
        const val RES_NOT_DEFINED = Integer.MIN_VALUE + 1
    }

    /**
     * The integer values are compared with the btnState XML attribute in
     * handleInitialStateAttribute.
     */
    enum class BUTTON_STATE(val value: Int) {
        ACTIVE(0),
        INACTIVE(1),
        LOADING(2)
    }

    /**
     * Chosen from the raw android:layout_width string in XML.
     */
    enum class BUTTON_LAYOUT_TYPE(val value: Int) {
        FULL_WIDTH(0), // "match_parent"
        WRAPPED_WIDTH(1), // "wrap_content", default/standard
        FIXED_WIDTH(2) // occupies fixed width from the parent layout
    }


    //region Ease-of-access widgets
    internal lateinit var buttonContainer: ConstraintLayout
    private lateinit var buttonText: TextView
    private lateinit var buttonIcon: ImageView
    private lateinit var buttonSpinner: ProgressBar
    /**
     * Not inflated: createHighlightOverlay builds it, and it receives the pressed or dimming tint.
     */
    private lateinit var buttonHighlightOverlay: View
    //endregion


    //region Animation variables
    private val pressedScale = 0.985f

    /**
     * Button bounds in parent coordinates, captured on ACTION_DOWN; null until the first press.
     */
    private var rect: Rect? = null
    /**
     * Cleared once a move leaves rect and set again on the next ACTION_DOWN; ACTION_UP reads it to
     * decide whether to click.
     */
    private var shouldClick = true
    /**
     * Resting and pressed snapshots, both filled by configAnimation; the touch listener applies
     * one or the other.
     */
    private var constraintSetPressed: ConstraintSet = ConstraintSet()
    private var constraintSetDefault: ConstraintSet = ConstraintSet()
    /**
     * When false, highlightButton never draws an overlay, which also removes the tint that
     * inactive and loading states would otherwise show.
     */
    private var clickEffectEnabled = true
    //endregion


    //region Backgrounds and color highlights
    private var activeBackground: Drawable? = null
    /**
     * Inactive and loading backgrounds are optional; configButton falls back to a copy of
     * activeBackground when they are null.
     */
    private var inactiveBackground: Drawable? = null
    private var loadingBackground: Drawable? = null
    /**
     * White at alpha 30 of 255 goes over dark backgrounds; the black one below, at alpha 15, goes
     * over light ones.
     */
    private var lightHighlight = GradientDrawable().apply {
        setColor(ContextCompat.getColor(context, R.color.white))
        this.alpha = 30
        outlineProvider = null
    }
    private var darkHighlight = GradientDrawable().apply {
        setColor(ContextCompat.getColor(context, R.color.black))
        this.alpha = 15
        outlineProvider = null
    }
    //endregion


    //region Layout params
    private var buttonType = BUTTON_LAYOUT_TYPE.WRAPPED_WIDTH
    //endregion


    //region Text params
    private var activeText = ""
    private var inactiveText = ""
    /**
     * -1 means no size attribute; setTextSize ignores values that are not above zero, so the
     * layout's own size stays.
     */
    private var textSize = -1
    /**
     * These are colour resource ids, not colour ints; they are resolved through
     * ContextCompat.getColor when applied.
     */
    private var activeTextCol = R.color.white
    private var inactiveTextCol = R.color.white
    //endregion


    //region Icon params
    private var activeIconDrawable: Drawable? = null
    private var inactiveIconDrawable: Drawable? = null
    private var activeIconCol = R.color.white
    private var inactiveIconCol = R.color.white
    //endregion

    private var currentState = BUTTON_STATE.ACTIVE

    /**
     * Read-only; the state changes through configButton.
     */
    val buttonState : BUTTON_STATE
        get() = currentState


    //region Constructors
    init {
        // With only secondary constructors, this block runs after the property initializers above
        // and before either constructor body, so the child views exist before attributes are
        // applied and setupButton runs.
        ViewGroup.inflate(context, R.layout.quanolio_button, this)

        //> Ease-of-access params
        buttonContainer = findViewById(R.id.quanolio_btn_container)
        buttonText = findViewById(R.id.quanolio_btn_text)
        buttonIcon = findViewById(R.id.quanolio_btn_icon)
        buttonSpinner = findViewById(R.id.quanolio_btn_spinner)
        // Must follow the buttonContainer lookup, because the overlay is constrained to the
        // container's id.
        buttonHighlightOverlay = createHighlightOverlay()
    }

    /**
     * Buttons created in code skip attribute parsing, so setButtonLayoutType is never called and
     * every per-state value keeps its default.
     */
    constructor(context: Context): super(context) {
        setupButton()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
        setupButton()
    }
    //endregion


    //region Initial methods

    private fun applyAttributes(attrs: AttributeSet?) {
        // Gradient attributes are read after colour attributes, so a gradient overrides a colour
        // given for the same state. The initial state is only stored here; setupButton applies it.
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.QuanolioButton)

        // layout_width is read from attrs directly because it is an android attribute outside the
        // QuanolioButton styleable.
        handleButtonTypeAttribute(attrs)
        handleBgColAttributes(a)
        handleBgGradientAttributes(a)
        handleTextAttributes(a)
        handleIconAttributes(a)

        clickEffectEnabled = a.getBoolean(R.styleable.QuanolioButton_clickEffect, clickEffectEnabled)

        handleInitialStateAttribute(a)

        a.recycle()
    }

    private fun handleButtonTypeAttribute(attrs: AttributeSet?) {
        // The raw value is the integer constant as a string: -1 for match_parent, -2 for
        // wrap_content. An explicit dimension, or a null attrs, falls to FIXED_WIDTH.
        when (attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_width")) {
            "-1" -> {
                setButtonLayoutType(BUTTON_LAYOUT_TYPE.FULL_WIDTH)
            }
            "-2" -> {
                setButtonLayoutType(BUTTON_LAYOUT_TYPE.WRAPPED_WIDTH)
            }
            else -> {
                setButtonLayoutType(BUTTON_LAYOUT_TYPE.FIXED_WIDTH)
            }
        }
    }

    private fun handleInitialStateAttribute(a: TypedArray) {
        // Defaults to the current state's value, so a missing attribute or an unrecognised number
        // such as 7 keeps ACTIVE.
        when (a.getInt(R.styleable.QuanolioButton_btnState, currentState.value)) {
            BUTTON_STATE.ACTIVE.value -> {
                currentState = BUTTON_STATE.ACTIVE
            }
            BUTTON_STATE.INACTIVE.value -> {
                currentState = BUTTON_STATE.INACTIVE
            }
            BUTTON_STATE.LOADING.value -> {
                currentState = BUTTON_STATE.LOADING
            }
            else -> { }
        }
    }

    /**
     * Each colour that is present becomes a ColorDrawable for its state; absent ones leave the
     * field null, so configButton's fallback applies.
     */
    private fun handleBgColAttributes(a: TypedArray) {
        (a.getColor(R.styleable.QuanolioButton_activeBackgroundColor, RES_NOT_DEFINED)).let {
            if (it != RES_NOT_DEFINED) {
                activeBackground = ColorDrawable(it)
            }
        }
        (a.getColor(R.styleable.QuanolioButton_inactiveBackgroundColor, RES_NOT_DEFINED)).let {
            if (it != RES_NOT_DEFINED) {
                inactiveBackground = ColorDrawable(it)
            }
        }
        (a.getColor(R.styleable.QuanolioButton_loadingBackgroundColor, RES_NOT_DEFINED)).let {
            if (it != RES_NOT_DEFINED) {
                loadingBackground = ColorDrawable(it)
            }
        }
    }

    private fun handleBgGradientAttributes(a: TypedArray) {
        // A drawable that is not a GradientDrawable fails this cast with ClassCastException, so
        // these attributes must point to gradient shapes.
        a.getDrawable(R.styleable.QuanolioButton_activeBackgroundGradient)?.let {
            activeBackground = it as GradientDrawable
        }
        a.getDrawable(R.styleable.QuanolioButton_inactiveBackgroundGradient)?.let {
            inactiveBackground = it as GradientDrawable
        }
        a.getDrawable(R.styleable.QuanolioButton_loadingBackgroundGradient)?.let {
            loadingBackground = it as GradientDrawable
        }
    }

    private fun handleTextAttributes(a: TypedArray) {
        // Size in pixels; stays -1 when the attribute is absent.
        textSize = a.getDimensionPixelSize(R.styleable.QuanolioButton_android_textSize, textSize)
        a.getString(R.styleable.QuanolioButton_activeText)?.let {
            activeText = it
        }
        a.getString(R.styleable.QuanolioButton_inactiveText)?.let {
            inactiveText = it
        }
        activeTextCol = a.getResourceId(R.styleable.QuanolioButton_activeTextColor, activeTextCol)
        inactiveTextCol = a.getResourceId(R.styleable.QuanolioButton_inactiveTextColor, inactiveTextCol)
    }

    private fun handleIconAttributes(a: TypedArray) {
        // 0 means the attribute is absent, so only positive resource ids are loaded.
        a.getResourceId(R.styleable.QuanolioButton_activeIconResourceDrawable, 0).let {
            if (it > 0) {
                activeIconDrawable = ContextCompat.getDrawable(context, it)
            }
        }
        a.getResourceId(R.styleable.QuanolioButton_inactiveIconResourceDrawable, 0).let {
            if (it > 0) {
                inactiveIconDrawable = ContextCompat.getDrawable(context, it)
            }
        }
        activeIconCol = a.getResourceId(R.styleable.QuanolioButton_activeIconColor, activeIconCol)
        inactiveIconCol = a.getResourceId(R.styleable.QuanolioButton_inactiveIconColor, inactiveIconCol)
    }

    /**
     * configButton runs before configAnimation, so both ConstraintSets clone the layout after the
     * state's elevation is set on the container. Cloning records the views' constraints and
     * transforms, and applying a set restores them.
     */
    private fun setupButton() {
        setupButtonOutline()
        setupTouchListener()
        configButton(currentState)
        setTextSize(textSize)
        configAnimation()
    }

    private fun setupButtonOutline() {
        buttonContainer.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The outline comes from the container's background, so the shadow cast by its
                // translationZ follows that drawable's shape, such as a gradient's rounded
                // corners. A null background leaves the outline untouched.
                view.background?.getOutline(outline)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        // The listener returns true for every event, so all touches are consumed, and inactive or
        // loading buttons never reach performClick.
        setOnTouchListener { _, event ->
            // Touch events are ignored for inactive and loading buttons.
            if (currentState == BUTTON_STATE.ACTIVE) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        shouldClick = true

                        // Bounds in the parent's coordinates; the move check adds left and top to
                        // the event's view-local coordinates so both are in the same space.
                        rect = Rect(left, top, right, bottom)

                        highlightButton(true)
                        constraintSetPressed.applyTo(this)
                    }

                    MotionEvent.ACTION_UP -> {
                        highlightButton(false)
                        constraintSetDefault.applyTo(this)

                        if (shouldClick) {
                            performClick()
                        }
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        highlightButton(false)
                        constraintSetDefault.applyTo(this)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Example: a button at left 100, top 200, sized 300 by 80, gives a rect
                        // from 100,200 to 400,280. A move to local 320,40 maps to 420,240, which
                        // is outside, so the release will not click even if the finger comes back.
                        rect?.let { r ->
                            // Reset click flag if user's finger is swiping outside button.
                            if (!r.contains(left + event.x.toInt(), top + event.y.toInt()))
                                shouldClick = false
                        }
                    }
                }
            }
            invalidate()
            return@setOnTouchListener true
        }
    }

    private fun configAnimation() {
        // Resting snapshot, restored on release and on cancel.
        constraintSetDefault.clone(this)

        val scale = pressedScale
        val elevation = context.resources.getDimensionPixelSize(R.dimen.quanolio_button_elevation_pressed).toFloat()

        // Pressed snapshot: the same layout with the container and overlay both scaled to 98.5%
        // and raised to the pressed elevation, so the overlay stays aligned over the shrunken
        // container.
        constraintSetPressed.clone(this)
        constraintSetPressed.setScaleX(buttonContainer.id, scale)
        constraintSetPressed.setScaleY(buttonContainer.id, scale)
        constraintSetPressed.setTranslationZ(buttonContainer.id, elevation)

        constraintSetPressed.setScaleX(buttonHighlightOverlay.id, scale)
        constraintSetPressed.setScaleY(buttonHighlightOverlay.id, scale)
        constraintSetPressed.setTranslationZ(buttonHighlightOverlay.id, elevation)
    }

    private fun createHighlightOverlay(): View {
        val overlay = View(context).apply {
            id = generateViewId()
            // A 0 by 0 size with all four sides connected to the container makes the overlay fill
            // the container's bounds. Its resting translationZ matches the active container's, and
            // it is drawn over the container because it is added last.
            layoutParams = LayoutParams(0, 0)
            translationZ = context.resources.getDimensionPixelSize(R.dimen.quanolio_button_elevation).toFloat()
        }
        addView(overlay)

        val cs = ConstraintSet()
        // Cloning first keeps the inflated children's constraints when applyTo adds the overlay's.
        cs.clone(this)
        cs.connect(overlay.id, ConstraintSet.TOP, buttonContainer.id, ConstraintSet.TOP, 0)
        cs.connect(overlay.id, ConstraintSet.BOTTOM, buttonContainer.id, ConstraintSet.BOTTOM, 0)
        cs.connect(overlay.id, ConstraintSet.START, buttonContainer.id, ConstraintSet.START, 0)
        cs.connect(overlay.id, ConstraintSet.END, buttonContainer.id, ConstraintSet.END, 0)
        cs.applyTo(this)

        return overlay
    }
    //endregion


    //region Button config

    fun configButton(newState: BUTTON_STATE) {
        // Each state pushes its stored values onto the child views. Inactive and loading also turn
        // the overlay on, which tints the button unless clickEffect is disabled.
        when (newState) {
            BUTTON_STATE.ACTIVE -> {
                currentState = BUTTON_STATE.ACTIVE
                configButtonViews(
                    activeBackground,
                    activeText,
                    activeTextCol,
                    activeIconDrawable,
                    activeIconCol
                )
                highlightButton(false)
            }
            BUTTON_STATE.INACTIVE -> {
                currentState = BUTTON_STATE.INACTIVE
                // With no inactive background, a new mutated instance of the active background's
                // constant state is used, so the two states do not share one drawable object.
                configButtonViews(
                    inactiveBackground ?: activeBackground?.constantState?.newDrawable()?.mutate(),
                    inactiveText,
                    inactiveTextCol,
                    inactiveIconDrawable,
                    inactiveIconCol
                )
                highlightButton(true)
            }
            BUTTON_STATE.LOADING -> {
                currentState = BUTTON_STATE.LOADING
                // Loading passes only the background and the spinner flag. The text defaults to
                // empty, the colour to the sentinel so it is left unchanged, and the icon to null,
                // so configIcon does nothing.
                configButtonViews(
                    loadingBackground ?: activeBackground?.constantState?.newDrawable()?.mutate(),
                    shouldDisplaySpinner = true
                )
                highlightButton(true)
            }
        }

        // Active rests at the standard elevation; inactive and loading sit flat at 0.
        when(newState) {
            BUTTON_STATE.ACTIVE -> {
                setButtonElevation(
                    context.resources.getDimensionPixelSize(R.dimen.quanolio_button_elevation).toFloat()
                )
            }
            BUTTON_STATE.INACTIVE, BUTTON_STATE.LOADING -> {
                setButtonElevation(0f)
            }
        }
    }

    private fun configButtonViews(
        bgDrawable: Drawable?,
        text: String? = "",
        @ColorRes textCol: Int = RES_NOT_DEFINED,
        iconDrawable: Drawable? = null,
        @ColorRes iconCol: Int = 0,
        shouldDisplaySpinner: Boolean = false
    ) {
        configBackground(bgDrawable)
        configText(text, textCol)
        configIcon(iconDrawable, iconCol)
        // The spinner flag is applied last; when false, it hides the spinner after configIcon has
        // shown the icon.
        displayButtonSpinner(shouldDisplaySpinner)
    }

    private fun configBackground(bgDrawable: Drawable?) {
        buttonContainer.background = bgDrawable
    }

    private fun configText(text: String?, @ColorRes textCol: Int) {
        buttonText.setTextAndShowIfNotBlank(text)
        // The loading state passes no text color.
        if (textCol != RES_NOT_DEFINED) {
            buttonText.setTextColor(ContextCompat.getColor(context, textCol))
        }
    }

    private fun configIcon(iconDrawable: Drawable?, @ColorRes iconCol: Int) {
        // A null icon leaves the current image and visibility as they are. Returning from loading
        // to a state with no icon keeps the icon hidden, because showing the spinner hid it.
        if (iconDrawable != null) {
            buttonIcon.setImageDrawable(iconDrawable)
            setIconColor(iconCol)
            displayButtonIcon(true)
        }
    }

    /**
     * The setters below call this after storing a value, to re-apply every view of the current
     * state.
     */
    private fun refreshButton() {
        configButton(buttonState)
    }

    /**
     * Replaces the layout params of the button and its container; the button's height is the
     * measuredHeight at call time. FIXED_WIDTH keeps the button's own params and only stretches
     * the container to fill it.
     */
    private fun setButtonLayoutType(type: BUTTON_LAYOUT_TYPE) {
        when (type) {

            BUTTON_LAYOUT_TYPE.FULL_WIDTH -> {
                buttonType = BUTTON_LAYOUT_TYPE.FULL_WIDTH
                this.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    measuredHeight
                )
                buttonContainer.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            }

            BUTTON_LAYOUT_TYPE.WRAPPED_WIDTH -> {
                buttonType = BUTTON_LAYOUT_TYPE.WRAPPED_WIDTH
                this.layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    measuredHeight
                )
                buttonContainer.layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT
                )
            }

            BUTTON_LAYOUT_TYPE.FIXED_WIDTH -> {
                buttonType = BUTTON_LAYOUT_TYPE.FIXED_WIDTH
                buttonContainer.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            }

            else -> { }
        }
    }

    /**
     * Sets the background for [state] and refreshes the button.
     *
     * @param bgDrawable: A full background [Drawable]. Can be colored, or a gradient drawable.
     */
    fun setButtonBackground(bgDrawable: Drawable, state: BUTTON_STATE = BUTTON_STATE.ACTIVE) {
        when (state) {
            BUTTON_STATE.ACTIVE -> activeBackground = bgDrawable
            BUTTON_STATE.INACTIVE -> inactiveBackground = bgDrawable
            BUTTON_STATE.LOADING -> loadingBackground = bgDrawable
        }
        refreshButton()
    }

    /**
     * Defaults to the stored colour, so calling it with no argument only refreshes.
     */
    fun setTextActiveColor(@ColorRes activeTextCol: Int = this.activeTextCol) {
        if (activeTextCol != RES_NOT_DEFINED) {
            this.activeTextCol = activeTextCol
        }
        refreshButton()
    }

    fun setActiveBackground(activeBackground: Drawable) {
        this.activeBackground = activeBackground
        refreshButton()
    }

    /**
     * Highlights button appearance on press by drawing a light/darker shader over its
     * confines. Those two shaders are a function of the current button's active background.
     */
    private fun highlightButton(highlight: Boolean) {
        if (highlight && clickEffectEnabled) {
            // A ColorDrawable's colour, else the last colour of a gradient, else the action colour
            // when neither gives one.
            val mainCol = (activeBackground as? ColorDrawable)?.color
                ?: (activeBackground as? GradientDrawable)?.colors?.last()
                ?: ContextCompat.getColor(context, R.color.action)

            // Example: white has luminance 1.0, above 0.2, so it gets the dark overlay; black at
            // 0.0 gets the light one.
            val highlight =
                if (ColorUtils.calculateLuminance(mainCol) > 0.2) darkHighlight
                else lightHighlight

            // The highlight is set on the overlay's next pre-draw, while the clearing branch below
            // sets the background at once.
            buttonHighlightOverlay.doOnPreDraw {
                buttonHighlightOverlay.background = highlight
            }
        } else {
            buttonHighlightOverlay.background = ColorDrawable(Color.TRANSPARENT)
        }
    }
    //endregion

    //region Icon/text/visibility configurators

    fun setIcon(@DrawableRes iconResource: Int) {
        // Stores the active icon and shows it at once in any state. No tint is applied here, so
        // activeIconCol takes effect at the next refresh.
        activeIconDrawable = ContextCompat.getDrawable(context, iconResource)
        buttonIcon.setImageDrawable(activeIconDrawable)
        displayButtonIcon(true)
    }

    fun setIcon(iconDrawable: Drawable) {
        activeIconDrawable = iconDrawable
        buttonIcon.setImageDrawable(iconDrawable)
        displayButtonIcon(true)
    }

    fun setIconColor(@ColorRes iconCol: Int) {
        // SRC_ATOP keeps the icon's alpha shape and paints the resolved colour over it.
        buttonIcon.setColorFilter(ContextCompat.getColor(context, iconCol), PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Showing the spinner hides the icon, but hiding it does not bring the icon back;
     * displayButtonIcon(true) does that.
     */
    fun displayButtonSpinner(shouldDisplay: Boolean) {
        if (shouldDisplay) {
            buttonIcon.visibility = View.GONE
            buttonSpinner.visibility = View.VISIBLE
        } else {
            buttonSpinner.visibility = View.GONE
        }
    }

    fun displayButtonIcon(isDisplayable: Boolean) {
        if (isDisplayable) {
            buttonSpinner.visibility = View.GONE
            buttonIcon.visibility = View.VISIBLE
        } else {
            buttonIcon.visibility = View.GONE
        }
    }

    /**
     * Shows [primaryBlackIconRes] when colorPrimary is black, [otherIconRes] otherwise.
     */
    fun setBackgroundContrastingIcon(@DrawableRes primaryBlackIconRes: Int, @DrawableRes otherIconRes: Int) {
        // The chosen icon is not stored, so a later refresh with an active icon set replaces it.
        val iconToSet = if (isPrimaryColorBlack()) primaryBlackIconRes else otherIconRes
        buttonIcon.setImageDrawable(
            ContextCompat.getDrawable(context, iconToSet)
        )
        displayButtonIcon(true)
    }

    private fun isPrimaryColorBlack() : Boolean {
        // Luminance is exactly 0.0 only when red, green and blue are all zero, so near-black
        // primaries count as not black.
        return ColorUtils.calculateLuminance(ContextCompat.getColor(QuanolioApplication.appContext, R.color.colorPrimary)) == 0.0
    }

    /**
     * Tints [baseDrawable] white or black to contrast with colorPrimary, makes it partly
     * transparent and sets it as the icon.
     */
    fun setBackgroundContrastingIcon(baseDrawable: Drawable) {
        // Alpha 76 of 255 leaves the icon about 30% opaque. The tint and alpha change the passed
        // drawable itself, which then becomes the stored active icon.
        val barColour = if (isPrimaryColorBlack()) R.color.white else R.color.black
        baseDrawable.setTint(ContextCompat.getColor(context, barColour))
        baseDrawable.alpha = 76
        this.setIcon(baseDrawable)
    }

    fun setTextSize(size: Int) {
        if (size > 0) {
            // The size is in raw pixels, matching the value read by getDimensionPixelSize.
            buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        }
    }

    fun setText(@StringRes resText: Int) {
        setText(context.getString(resText))
    }

    /**
     * Overrides the text set for the current button state.
     */
    fun setText(textString: String) {
        // In the loading state this stores nothing and only refreshes, since the overload below
        // ignores LOADING.
        setText(textString, currentState)
    }

    /**
     * @param stringRes string resource from @strings.xml, which will be resolved to a String object
     * assigned to the [QuanolioButton.activeText] or [QuanolioButton.inactiveText] var, according to
     * the [forState] param.
     */
    fun setText(@StringRes stringRes: Int, forState: BUTTON_STATE) {
        setText(context.getString(stringRes), forState)
    }

    /**
     * @param forState sets a different [String] to be assigned to [QuanolioButton.activeText] or
     * [QuanolioButton.inactiveText], according to this param.
     * @param textString Title [String] which will be shown to the user, for its respective state.
     */
    fun setText(textString: String, forState: BUTTON_STATE) {
        // Loading has no text of its own, so LOADING is ignored.
        when (forState) {
            BUTTON_STATE.ACTIVE -> activeText = textString
            BUTTON_STATE.INACTIVE -> inactiveText = textString
            else -> {}
        }
        refreshButton()
    }

    fun capitalizeText() {
        // Only the displayed text changes, not activeText or inactiveText, so the next refresh
        // shows the stored text again. The cast needs the TextView to hold a String.
        buttonText.text = (buttonText.text as String).titlecaseFirstChar()
    }

    fun uppercaseText() {
        buttonText.text = (buttonText.text as String).uppercase()
    }

    private fun setButtonElevation(elevation: Float) {
        // Raises only the container; the overlay keeps its own translationZ except while the
        // pressed set is applied.
        buttonContainer.translationZ = elevation
    }
    //endregion
}
