/*
 * Builds a six-band equalizer panel and keeps it in step with one EqualizerSettings value. Each
 * band has a level slider, a level readout, a frequency label, an on/off icon and a Q label.
 * setEQValues pushes a settings object into all these views. setupEqViews wires the user side:
 * slider drags, icon taps and a shared drawer holding one frequency and one Q slider each store a
 * new copy of equalizerSettings and hand it to listener through updateEqSettings. Levels map to
 * slider progress as tenths offset by 50, and Q maps to drawer progress as tenths offset by 0.1.
 */
package com.synetra.equalizer

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

/**
 * Layout to adjust equalizer settings. It will call the [listener], whenever the settings are updated.
 */

class EqualizerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RelativeLayout(context, attrs, defStyle) {

    /**
     * Must stay above the view properties, because Kotlin runs initializers and init blocks in
     * declaration order. Every findViewById below needs the inflated children, so moving this
     * block later would make those lookups find nothing.
     */
    init {
        inflate(context, R.layout.layout_equalizer, this)
    }

    /**
     * One drawer with a frequency slider and a Q slider, plus their readouts, is shared by all six
     * bands. Whichever band's frequency label was tapped last owns the drawer's listeners.
     */
    private val layout_drawer_eq = findViewById<View>(R.id.layout_drawer_eq)
    private val seekBar_frequency_drawer_eq = findViewById<SeekBar>(R.id.seekBar_frequency_drawer_eq)
    private val seekBar_q_drawer_eq = findViewById<SeekBar>(R.id.seekBar_q_drawer_eq)
    internal val textView_frequency_drawer_eq = findViewById<TextView>(R.id.textView_frequency_drawer_eq)
    internal val textView_q_drawer_eq = findViewById<TextView>(R.id.textView_q_drawer_eq)


    /**
     * Band level sliders. Progress is the level in tenths plus 50, so progress 50 means level 0.
     */
    private val seekBar_band1 = findViewById<Slider>(R.id.seekBar_band1)
    private val seekBar_band2 = findViewById<Slider>(R.id.seekBar_band2)
    private val seekBar_band3 = findViewById<Slider>(R.id.seekBar_band3)
    private val seekBar_band4 = findViewById<Slider>(R.id.seekBar_band4)
    private val seekBar_band5 = findViewById<Slider>(R.id.seekBar_band5)
    private val seekBar_band6 = findViewById<Slider>(R.id.seekBar_band6)

    /**
     * Level readouts, updated from the stored level on every slider change.
     */
    private val textView_band1 = findViewById<TextView>(R.id.textView_band1)
    private val textView_band2 = findViewById<TextView>(R.id.textView_band2)
    private val textView_band3 = findViewById<TextView>(R.id.textView_band3)
    private val textView_band4 = findViewById<TextView>(R.id.textView_band4)
    private val textView_band5 = findViewById<TextView>(R.id.textView_band5)
    private val textView_band6 = findViewById<TextView>(R.id.textView_band6)

    /**
     * Frequency labels. Tapping one opens or closes the shared drawer for that band.
     */
    internal val textView1_band1 = findViewById<TextView>(R.id.textView1_band1)
    internal val textView1_band2 = findViewById<TextView>(R.id.textView1_band2)
    internal val textView1_band3 = findViewById<TextView>(R.id.textView1_band3)
    internal val textView1_band4 = findViewById<TextView>(R.id.textView1_band4)
    internal val textView1_band5 = findViewById<TextView>(R.id.textView1_band5)
    internal val textView1_band6 = findViewById<TextView>(R.id.textView1_band6)

    /**
     * On/off icons. Tapping one flips the band's on flag and swaps the drawable.
     */
    private val imageView_band1 = findViewById<ImageView>(R.id.imageView_band1)
    private val imageView_band2 = findViewById<ImageView>(R.id.imageView_band2)
    private val imageView_band3 = findViewById<ImageView>(R.id.imageView_band3)
    private val imageView_band4 = findViewById<ImageView>(R.id.imageView_band4)
    private val imageView_band5 = findViewById<ImageView>(R.id.imageView_band5)
    private val imageView_band6 = findViewById<ImageView>(R.id.imageView_band6)

    /**
     * Q labels, written as "Q=" followed by the band's Q.
     */
    internal val textViewQ_band1 = findViewById<TextView>(R.id.textViewQ_band1)
    internal val textViewQ_band2 = findViewById<TextView>(R.id.textViewQ_band2)
    internal val textViewQ_band3 = findViewById<TextView>(R.id.textViewQ_band3)
    internal val textViewQ_band4 = findViewById<TextView>(R.id.textViewQ_band4)
    internal val textViewQ_band5 = findViewById<TextView>(R.id.textViewQ_band5)
    internal val textViewQ_band6 = findViewById<TextView>(R.id.textViewQ_band6)

    /**
     * Receives the whole settings snapshot after every change made through this view. While it is
     * null, changes are still stored in equalizerSettings but are not reported.
     */
    var listener: ((EqualizerSettings) -> Unit)? = null

    /**
     * Only this class replaces the value, always with a new object from copy or setEQValues.
     * Callers read it but set it through setEQValues.
     */
    var equalizerSettings: EqualizerSettings = EqualizerSettings()
        private set

    /**
     * Placed after listener and equalizerSettings so both already exist. listener is still null
     * here, so the defaults are shown without being reported. No slider listeners exist yet,
     * because setupEqViews has not run.
     */
    init {
        setEQDefaultValues()
    }

    /**
     * Every size change queues a layout callback that removes itself on its first call. That
     * callback then copies band 1's measured height into the layout width of all six sliders.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        seekBar_band1.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                seekBar_band1.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val usedWidth: Int = seekBar_band1.measuredHeight
                setSeekBarHeight(seekBar_band1, usedWidth)
                setSeekBarHeight(seekBar_band2, usedWidth)
                setSeekBarHeight(seekBar_band3, usedWidth)
                setSeekBarHeight(seekBar_band4, usedWidth)
                setSeekBarHeight(seekBar_band5, usedWidth)
                setSeekBarHeight(seekBar_band6, usedWidth)
            }
        })
    }

    /**
     * Changes the slider's layout width, despite the method name. Assigning layoutParams back is
     * what makes the view pick up the new width and lay out again.
     */
    private fun setSeekBarHeight(slider: Slider, usedWidth: Int) {
        val params = slider.layoutParams
        params.width = usedWidth
        slider.layoutParams = params
    }

    /**
     * alpha dims the views and active controls input. Sliders get alpha, clickable and enabled.
     * Frequency labels and icons get alpha and clickable. Level and Q readouts only get alpha. The
     * drawer's sliders are left untouched. On Android, setOnClickListener makes a view clickable
     * again, so calling setupEqViews after this with active false re-enables taps on the labels
     * and icons.
     */
    fun setEQActiveNonActive(active: Boolean, alpha: Float) {
        seekBar_band1.alpha = alpha
        seekBar_band2.alpha = alpha
        seekBar_band3.alpha = alpha
        seekBar_band4.alpha = alpha
        seekBar_band5.alpha = alpha
        seekBar_band6.alpha = alpha
        seekBar_band1.isClickable = active
        seekBar_band2.isClickable = active
        seekBar_band3.isClickable = active
        seekBar_band4.isClickable = active
        seekBar_band5.isClickable = active
        seekBar_band6.isClickable = active
        seekBar_band1.isEnabled = active
        seekBar_band2.isEnabled = active
        seekBar_band3.isEnabled = active
        seekBar_band4.isEnabled = active
        seekBar_band5.isEnabled = active
        seekBar_band6.isEnabled = active
        textView_band1.alpha = alpha
        textView_band2.alpha = alpha
        textView_band3.alpha = alpha
        textView_band4.alpha = alpha
        textView_band5.alpha = alpha
        textView_band6.alpha = alpha

        textView1_band1.alpha = alpha
        textView1_band2.alpha = alpha
        textView1_band3.alpha = alpha
        textView1_band4.alpha = alpha
        textView1_band5.alpha = alpha
        textView1_band6.alpha = alpha
        textView1_band1.isClickable = active
        textView1_band2.isClickable = active
        textView1_band3.isClickable = active
        textView1_band4.isClickable = active
        textView1_band5.isClickable = active
        textView1_band6.isClickable = active

        imageView_band1.alpha = alpha
        imageView_band2.alpha = alpha
        imageView_band3.alpha = alpha
        imageView_band4.alpha = alpha
        imageView_band5.alpha = alpha
        imageView_band6.alpha = alpha
        imageView_band1.isClickable = active
        imageView_band2.isClickable = active
        imageView_band3.isClickable = active
        imageView_band4.isClickable = active
        imageView_band5.isClickable = active
        imageView_band6.isClickable = active

        textViewQ_band1.alpha = alpha
        textViewQ_band2.alpha = alpha
        textViewQ_band3.alpha = alpha
        textViewQ_band4.alpha = alpha
        textViewQ_band5.alpha = alpha
        textViewQ_band6.alpha = alpha
    }

    /**
     * The defaults come from EqualizerSettings' no-argument constructor.
     */
    fun setEQDefaultValues() {
        setEQValues(EqualizerSettings())
    }

    /**
     * Stores the settings and reports them before any view is touched, so listener gets the exact
     * object passed in. If setupEqViews has already installed the slider listeners, and setting
     * progress below triggers them, they rewrite each level from the truncated progress and report
     * again.
     */
    fun setEQValues(equalizerSettings: EqualizerSettings) {
        this.equalizerSettings = equalizerSettings

        updateEqSettings()

        // getEqValue truncates toward zero. For example, level 2.37 becomes 23, so progress 73.
        // Level -1.25 becomes -12, so progress 38.
        seekBar_band1.progress = getEqValue(equalizerSettings.band1Level) + 50
        seekBar_band2.progress = getEqValue(equalizerSettings.band2Level) + 50
        seekBar_band3.progress = getEqValue(equalizerSettings.band3Level) + 50
        seekBar_band4.progress = getEqValue(equalizerSettings.band4Level) + 50
        seekBar_band5.progress = getEqValue(equalizerSettings.band5Level) + 50
        seekBar_band6.progress = getEqValue(equalizerSettings.band6Level) + 50

        // Shows the stored level as is, so 2.37 reads "2.37" even though the slider holds only
        // tenths.
        textView_band1.text = equalizerSettings.band1Level.toString()
        textView_band2.text = equalizerSettings.band2Level.toString()
        textView_band3.text = equalizerSettings.band3Level.toString()
        textView_band4.text = equalizerSettings.band4Level.toString()
        textView_band5.text = equalizerSettings.band5Level.toString()
        textView_band6.text = equalizerSettings.band6Level.toString()

        // Frequencies are floats shown rounded with roundToInt, which rounds ties upward: 62.5
        // shows "63".
        textView1_band1.text = equalizerSettings.band1Freq.roundToInt().toString()
        textView1_band2.text = equalizerSettings.band2Freq.roundToInt().toString()
        textView1_band3.text = equalizerSettings.band3Freq.roundToInt().toString()
        textView1_band4.text = equalizerSettings.band4Freq.roundToInt().toString()
        textView1_band5.text = equalizerSettings.band5Freq.roundToInt().toString()
        textView1_band6.text = equalizerSettings.band6Freq.roundToInt().toString()

        // Icons reflect the stored on flags. Nothing is reported here beyond the earlier
        // updateEqSettings call.
        imageView_band1.setImageDrawable(getBandDrawable(equalizerSettings.band1On))
        imageView_band2.setImageDrawable(getBandDrawable(equalizerSettings.band2On))
        imageView_band3.setImageDrawable(getBandDrawable(equalizerSettings.band3On))
        imageView_band4.setImageDrawable(getBandDrawable(equalizerSettings.band4On))
        imageView_band5.setImageDrawable(getBandDrawable(equalizerSettings.band5On))
        imageView_band6.setImageDrawable(getBandDrawable(equalizerSettings.band6On))

        // Float.toString decides the text, so Q 0.8 shows "Q=0.8" and Q 1.0 shows "Q=1.0".
        textViewQ_band1.text = "Q=%s".format(equalizerSettings.band1Q.toString())
        textViewQ_band2.text = "Q=%s".format(equalizerSettings.band2Q.toString())
        textViewQ_band3.text = "Q=%s".format(equalizerSettings.band3Q.toString())
        textViewQ_band4.text = "Q=%s".format(equalizerSettings.band4Q.toString())
        textViewQ_band5.text = "Q=%s".format(equalizerSettings.band5Q.toString())
        textViewQ_band6.text = "Q=%s".format(equalizerSettings.band6Q.toString())
    }

    /**
     * Loads a fresh drawable from resources on each call and returns it. A null result from
     * ContextCompat passes straight to setImageDrawable.
     */
    private fun getBandDrawable(isOn: Boolean): Drawable? {
        if (isOn) return ContextCompat.getDrawable(context, R.drawable.equalizer_custom_on)
        return ContextCompat.getDrawable(context, R.drawable.equalizer_custom_off)
    }

    /**
     * Installs all user-input handlers. It has to be called by the owner before taps or drags
     * change any settings. Calling it again replaces each handler rather than adding a second one.
     */
    fun setupEqViews() {
        // setPadding takes pixels, so 45 px is added on every side of each slider, whatever the
        // screen density.
        seekBar_band1.setPadding(45, 45, 45, 45)
        seekBar_band2.setPadding(45, 45, 45, 45)
        seekBar_band3.setPadding(45, 45, 45, 45)
        seekBar_band4.setPadding(45, 45, 45, 45)
        seekBar_band5.setPadding(45, 45, 45, 45)
        seekBar_band6.setPadding(45, 45, 45, 45)

        // The drawable is chosen from the old flag before it is flipped. If the band was on, the
        // icon switches to the off image, and the reverse.
        imageView_band1.click {
            if (equalizerSettings.band1On)
                imageView_band1.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.equalizer_custom_off
                    )
                )
            else imageView_band1.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.equalizer_custom_on
                )
            )

            // Flips only band 1's flag in a new copy, then reports the whole snapshot.
            equalizerSettings = equalizerSettings.copy(band1On = !equalizerSettings.band1On)
            updateEqSettings()
        }

        // Same toggle as band 1, acting on band 2's flag and icon.
        imageView_band2.click {
            if (equalizerSettings.band2On)
                imageView_band2.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.equalizer_custom_off
                    )
                )
            else imageView_band2.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.equalizer_custom_on
                )
            )

            equalizerSettings = equalizerSettings.copy(band2On = !equalizerSettings.band2On)
            updateEqSettings()
        }

        imageView_band3.click {
            if (equalizerSettings.band3On)
                imageView_band3.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.equalizer_custom_off
                    )
                )
            else imageView_band3.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.equalizer_custom_on
                )
            )

            equalizerSettings = equalizerSettings.copy(band3On = !equalizerSettings.band3On)
            updateEqSettings()
        }

        imageView_band4.click {
            if (equalizerSettings.band4On)
                imageView_band4.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.equalizer_custom_off
                    )
                )
            else imageView_band4.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.equalizer_custom_on
                )
            )

            equalizerSettings = equalizerSettings.copy(band4On = !equalizerSettings.band4On)
            updateEqSettings()
        }

        imageView_band5.click {
            if (equalizerSettings.band5On)
                imageView_band5.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.equalizer_custom_off
                    )
                )
            else imageView_band5.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.equalizer_custom_on
                )
            )

            equalizerSettings = equalizerSettings.copy(band5On = !equalizerSettings.band5On)
            updateEqSettings()
        }

        imageView_band6.click {
            if (equalizerSettings.band6On)
                imageView_band6.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.equalizer_custom_off
                    )
                )
            else imageView_band6.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.equalizer_custom_on
                )
            )

            equalizerSettings = equalizerSettings.copy(band6On = !equalizerSettings.band6On)
            updateEqSettings()
        }

        // Fires for programmatic progress changes as well as drags, since fromUser is ignored. A
        // setEQValues call after setup therefore also lands here.
        seekBar_band1.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The offset is removed first, then the value is scaled to tenths. For example,
                // progress 80 gives 30, which becomes level 3.0. Progress 45 gives -5, which
                // becomes level -0.5.
                equalizerSettings =
                    equalizerSettings.copy(band1Level = getConvertedEqValue(progress - 50))
                textView_band1.text = equalizerSettings.band1Level.toString()
                updateEqSettings()
            }

            // Empty bodies exist only because the listener interface requires them.
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })

        seekBar_band2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                equalizerSettings =
                    equalizerSettings.copy(band2Level = getConvertedEqValue(progress - 50))
                textView_band2.text = equalizerSettings.band2Level.toString()
                updateEqSettings()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })

        seekBar_band3.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                equalizerSettings =
                    equalizerSettings.copy(band3Level = getConvertedEqValue(progress - 50))
                textView_band3.text = equalizerSettings.band3Level.toString()
                updateEqSettings()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })

        seekBar_band4.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                equalizerSettings =
                    equalizerSettings.copy(band4Level = getConvertedEqValue(progress - 50))
                textView_band4.text = equalizerSettings.band4Level.toString()
                updateEqSettings()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })

        seekBar_band5.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                equalizerSettings =
                    equalizerSettings.copy(band5Level = getConvertedEqValue(progress - 50))
                textView_band5.text = equalizerSettings.band5Level.toString()
                updateEqSettings()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })

        // Band 6 follows the same progress-to-level path as band 1.
        seekBar_band6.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                equalizerSettings =
                    equalizerSettings.copy(band6Level = getConvertedEqValue(progress - 50))
                textView_band6.text = equalizerSettings.band6Level.toString()
                updateEqSettings()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }

        })

        // If the drawer is open, any band's label closes it, even another band's. Only a tap while
        // the drawer is closed opens it and binds it to the tapped band.
        textView1_band1.click {
            if (layout_drawer_eq.visible()) {
                layout_drawer_eq.hide()
            } else {
                layout_drawer_eq.show()
                // Detaching the previous band's listener first matters. Otherwise the max and
                // progress changes below would fire it and write this band's frequency into the
                // other band.
                seekBar_frequency_drawer_eq.setOnSeekBarChangeListener(null)
                // max is set before progress, so progress is not clamped to the previous band's
                // range. Band 1's frequency slider runs from 0 to 1000.
                seekBar_frequency_drawer_eq.max = 1000
                // A frequency above the max set just above is clamped by the slider. This happens
                // only in the view; the stored value is unchanged until the slider moves.
                seekBar_frequency_drawer_eq.progress = equalizerSettings.band1Freq.roundToInt()
                textView_frequency_drawer_eq.text = equalizerSettings.band1Freq.roundToInt().toString()
                // The new listener captures this band's fields and labels. It stays bound until
                // another band's label reopens the drawer.
                seekBar_frequency_drawer_eq.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        textView1_band1.text = progress.toString()
                        textView_frequency_drawer_eq.text = progress.toString()
                        // Frequency is stored as a whole number, since progress is an Int.
                        // Dragging to 250 stores 250.0.
                        equalizerSettings = equalizerSettings.copy(band1Freq = progress.toFloat())
                        updateEqSettings()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }

                })

                // Same detach-then-set order as the frequency slider. The Q slider's max is never
                // set here, so it keeps whatever range it already has.
                seekBar_q_drawer_eq.setOnSeekBarChangeListener(null)
                textView_q_drawer_eq.text = equalizerSettings.band1Q.toString()
                // This reverses getConvertedQValue. For example, Q 0.8 gives (0.8 - 0.1) × 10 = 7,
                // and Q 0.1 gives progress 0.
                seekBar_q_drawer_eq.progress = ((equalizerSettings.band1Q - 0.1F) * 10).roundToInt()
                seekBar_q_drawer_eq.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        // Progress 7 gives 0.7 + 0.1, so Q 0.8. The band's Q label, the drawer's
                        // readout and the listener are all updated from the stored value.
                        equalizerSettings = equalizerSettings.copy(band1Q = getConvertedQValue(progress))
                        textViewQ_band1.text = "Q=%s".format(equalizerSettings.band1Q.toString())
                        textView_q_drawer_eq.text = equalizerSettings.band1Q.toString()
                        updateEqSettings()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }

                })
            }
        }

        textView1_band2.click {
            if (layout_drawer_eq.visible()) {
                layout_drawer_eq.hide()
            } else {
                layout_drawer_eq.show()
                seekBar_frequency_drawer_eq.setOnSeekBarChangeListener(null)
                // Band 2's frequency range is 0 to 500. A stored frequency above that shows
                // clamped in the drawer.
                seekBar_frequency_drawer_eq.max = 500
                seekBar_frequency_drawer_eq.progress = equalizerSettings.band2Freq.roundToInt()
                textView_frequency_drawer_eq.text = equalizerSettings.band2Freq.roundToInt().toString()
                seekBar_frequency_drawer_eq.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        textView1_band2.text = progress.toString()
                        textView_frequency_drawer_eq.text = progress.toString()
                        equalizerSettings = equalizerSettings.copy(band2Freq = progress.toFloat())
                        updateEqSettings()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }

                })

                seekBar_q_drawer_eq.setOnSeekBarChangeListener(null)
                textView_q_drawer_eq.text = equalizerSettings.band2Q.toString()
                seekBar_q_drawer_eq.progress = ((equalizerSettings.band2Q - 0.1F) * 10).roundToInt()
                seekBar_q_drawer_eq.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        equalizerSettings = equalizerSettings.copy(band2Q = getConvertedQValue(progress))
                        textViewQ_band2.text = "Q=%s".format(equalizerSettings.band2Q.toString())
                        textView_q_drawer_eq.text = equalizerSettings.band2Q.toString()
                        updateEqSettings()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }

                })
            }
        }

        textView1_band3.click {
            if (layout_drawer_eq.visible()) {
                layout_drawer_eq.hide()
            } else {
                layout_drawer_eq.show()
                seekBar_frequency_drawer_eq.setOnSeekBarChangeListener(null)
                // Band 3's frequency range is 0 to 1000.
                seekBar_frequency_drawer_eq.max = 1000
                seekBar_frequency_drawer_eq.progress = equalizerSettings.band3Freq.roundToInt()
                textView_frequency_drawer_eq.text = equalizerSettings.band3Freq.roundToInt().toString()
                seekBar_frequency_drawer_eq.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        textView1_band3.text = progress.toString()
                        textView_frequency_drawer_eq.text = progress.toString()
                        equalizerSettings = equalizerSettings.copy(band3Freq = progress.toFloat())
                        updateEqSettings()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }

                })

                seekBar_q_drawer_eq.setOnSeekBarChangeListener(null)
                textView_q_drawer_eq.text = equalizerSettings.band3Q.toString()
                seekBar_q_drawer_eq.progress = ((equalizerSettings.band3Q - 0.1F) * 10).roundToInt()
                seekBar_q_drawer_eq.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        equalizerSettings = equalizerSettings.copy(band3Q = getConvertedQValue(progress))
                        textViewQ_band3.text = "Q=%s".format(equalizerSettings.band3Q.toString())
                        textView_q_drawer_eq.text = equalizerSettings.band3Q.toString()
                        updateEqSettings()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }

                })
            }
        }

        textView1_band4.click {
            if (layout_drawer_eq.visible()) {
                layout_drawer_eq.hide()
            } else {
                layout_drawer_eq.show()
                seekBar_frequency_drawer_eq.setOnSeekBarChangeListener(null)
                // Band 4's frequency range is 0 to 5000.
                seekBar_frequency_drawer_eq.max = 5000
                seekBar_frequency_drawer_eq.progress = equalizerSettings.band4Freq.roundToInt()
                textView_frequency_drawer_eq.text = equalizerSettings.band4Freq.roundToInt().toString()
                seekBar_frequency_drawer_eq.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        textView1_band4.text = progress.toString()
                        textView_frequency_drawer_eq.text = progress.toString()
                        equalizerSettings = equalizerSettings.copy(band4Freq = progress.toFloat())
                        updateEqSettings()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }

                })

                seekBar_q_drawer_eq.setOnSeekBarChangeListener(null)
                textView_q_drawer_eq.text = equalizerSettings.band4Q.toString()
                seekBar_q_drawer_eq.progress = ((equalizerSettings.band4Q - 0.1F) * 10).roundToInt()
                seekBar_q_drawer_eq.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        equalizerSettings = equalizerSettings.copy(band4Q = getConvertedQValue(progress))
                        textViewQ_band4.text = "Q=%s".format(equalizerSettings.band4Q.toString())
                        textView_q_drawer_eq.text = equalizerSettings.band4Q.toString()
                        updateEqSettings()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }

                })
            }
        }

        textView1_band5.click {
            if (layout_drawer_eq.visible()) {
                layout_drawer_eq.hide()
            } else {
                layout_drawer_eq.show()
                seekBar_frequency_drawer_eq.setOnSeekBarChangeListener(null)
                // Band 5's frequency range is 0 to 20000.
                seekBar_frequency_drawer_eq.max = 20000
                seekBar_frequency_drawer_eq.progress = equalizerSettings.band5Freq.roundToInt()
                textView_frequency_drawer_eq.text = equalizerSettings.band5Freq.roundToInt().toString()
                seekBar_frequency_drawer_eq.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        textView1_band5.text = progress.toString()
                        textView_frequency_drawer_eq.text = progress.toString()
                        equalizerSettings = equalizerSettings.copy(band5Freq = progress.toFloat())
                        updateEqSettings()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }

                })

                seekBar_q_drawer_eq.setOnSeekBarChangeListener(null)
                textView_q_drawer_eq.text = equalizerSettings.band5Q.toString()
                seekBar_q_drawer_eq.progress = ((equalizerSettings.band5Q - 0.1F) * 10).roundToInt()
                seekBar_q_drawer_eq.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        equalizerSettings = equalizerSettings.copy(band5Q = getConvertedQValue(progress))
                        textViewQ_band5.text = "Q=%s".format(equalizerSettings.band5Q.toString())
                        textView_q_drawer_eq.text = equalizerSettings.band5Q.toString()
                        updateEqSettings()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }

                })
            }
        }

        textView1_band6.click {
            if (layout_drawer_eq.visible()) {
                layout_drawer_eq.hide()
            } else {
                layout_drawer_eq.show()
                seekBar_frequency_drawer_eq.setOnSeekBarChangeListener(null)
                // Band 6 shares band 5's range of 0 to 20000.
                seekBar_frequency_drawer_eq.max = 20000
                seekBar_frequency_drawer_eq.progress = equalizerSettings.band6Freq.roundToInt()
                textView_frequency_drawer_eq.text = equalizerSettings.band6Freq.roundToInt().toString()
                seekBar_frequency_drawer_eq.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        textView1_band6.text = progress.toString()
                        textView_frequency_drawer_eq.text = progress.toString()
                        equalizerSettings = equalizerSettings.copy(band6Freq = progress.toFloat())
                        updateEqSettings()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }

                })

                seekBar_q_drawer_eq.setOnSeekBarChangeListener(null)
                textView_q_drawer_eq.text = equalizerSettings.band6Q.toString()
                seekBar_q_drawer_eq.progress = ((equalizerSettings.band6Q - 0.1F) * 10).roundToInt()
                seekBar_q_drawer_eq.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        equalizerSettings = equalizerSettings.copy(band6Q = getConvertedQValue(progress))
                        textViewQ_band6.text = "Q=%s".format(equalizerSettings.band6Q.toString())
                        textView_q_drawer_eq.text = equalizerSettings.band6Q.toString()
                        updateEqSettings()
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }

                })
            }
        }
    }

    /**
     * Called after every stored change. It invokes the listener synchronously on the calling
     * thread, which for the handlers above is the UI thread.
     */
    internal fun updateEqSettings() {
        listener?.invoke(equalizerSettings)
    }

    /**
     * Turns an offset slider value into a level in tenths: -50 gives -5.0 and 35 gives 3.5. It is
     * computed in Double, then narrowed to Float.
     */
    private fun getConvertedEqValue(intVal: Int): Float {
        return (intVal * 1.0 / 10).toFloat()
    }

    /**
     * Maps drawer progress to Q in steps of 0.1, starting at 0.1. Progress 0 gives Q 0.1, and
     * progress 9 gives Q 1.0.
     */
    internal fun getConvertedQValue(intVal: Int): Float {
        return (((intVal * 1.0) / 10) + 0.1).toFloat()
    }

    /**
     * Scales a level to tenths and truncates toward zero, so fractions beyond the first decimal
     * are dropped. For example, 1.99 becomes 19.
     */
    private fun getEqValue(value: Float): Int {
        return (value * 10).toInt()
    }
}

/**
 * Wraps setOnClickListener and passes the clicked view to the lambda. It replaces any earlier
 * click listener.
 */
internal fun View.click(listener: (view: View) -> Unit) = this.setOnClickListener { listener(it) }
internal fun View.show() { visibility = View.VISIBLE }
/**
 * Uses GONE, so the hidden view also gives up its layout space.
 */
internal fun View.hide() { visibility = View.GONE }
/**
 * True only for VISIBLE, so an INVISIBLE view counts as hidden. A drawer set INVISIBLE elsewhere
 * would be shown on the next tap.
 */
internal fun View.visible(): Boolean = visibility == View.VISIBLE
