/*
 * Shows and adjusts a dosage amount, a lane count and a road-side flag for one material, and
 * reports each change to the hosting activity through OnDataPass. The host is captured in
 * onAttach, which Android runs before onCreate. onCreate then reads the material and an optional
 * norm from the host to seed the amount. The amount lives in
 * Globals.sprinklingCleaningTabFragmentNormAmount rather than in the fragment, so a new instance
 * reuses the last value instead of reseeding it. Plus and minus buttons step the amount by
 * dosageStepSize within dosageMin..dosageMax, and the return methods let the host read the current
 * choices directly.
 */
package com.example.keliuprieziuraappkotlin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.example.keliuprieziuraappkotlin.data.db.entity.MaterialEntry
import com.example.keliuprieziuraappkotlin.internals.Globals

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [SprinklingCleaningTabFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SprinklingCleaningTabFragment : Fragment() {
    //pass data to the hosting activity
    private lateinit var dataPasser: OnDataPass

    /**
     * Supplies dosageMin, dosageMax and dosageStepSize, which bound and step the amount; it is
     * fetched from the host in onCreate.
     */
    private lateinit var currentMaterial: MaterialEntry

    private var param1: String? = null
    private var param2: String? = null

    private var selectedAmount: Long? = null
    private var amount: Long = 120
    private var selectedLane: Long = 1
    private var isRoadSideEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

        //set variable
        currentMaterial = dataPasser.getMaterial()
        //set amount value dosage_min at first, then update it to norm.
        if (Globals.sprinklingCleaningTabFragmentNormAmount == null)
        {
            // Seeding runs only while the shared value is null: it is set to dosageMin first, then
            // replaced by the host's norm when one exists. toLong truncates the norm toward zero,
            // so a norm of 125.7 becomes 125.
            Globals.sprinklingCleaningTabFragmentNormAmount = currentMaterial.dosageMin
            if (dataPasser.getNorm() != null) {
                Globals.sprinklingCleaningTabFragmentNormAmount = dataPasser.getNorm()!!.toLong()
            }
        }
        // selectedAmount copies the shared value so returnAmount has an answer before any button
        // is pressed.
        selectedAmount = Globals.sprinklingCleaningTabFragmentNormAmount
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnDataPass; otherwise this cast throws
        // ClassCastException and the fragment fails to attach.
        dataPasser = context as OnDataPass
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_sprinkling_cleaning_tab, container, false)

        //produkto kiekis
        view.findViewById<TextView>(R.id.textView_quantity_fragment2).text = Globals.sprinklingCleaningTabFragmentNormAmount.toString()

        // A step is refused, with a toast, when it would drop below dosageMin, so an amount that
        // is not aligned to the step can stop short of the minimum. With min 100, step 10 and
        // value 105, 95 is rejected and 105 stays.
        view.findViewById<Button>(R.id.button_minus_fragment2).setOnClickListener {
            //set amount - dosageStepSize.
            if (Globals.sprinklingCleaningTabFragmentNormAmount!! - currentMaterial.dosageStepSize < currentMaterial.dosageMin) {
                Toast.makeText(activity, "Pasiekta MIN riba.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The shared value, the on-screen text and selectedAmount change only after the bounds
            // check passes, and the host is told last.
            Globals.sprinklingCleaningTabFragmentNormAmount = Globals.sprinklingCleaningTabFragmentNormAmount!! - currentMaterial.dosageStepSize
            this.view!!.findViewById<TextView>(R.id.textView_quantity_fragment2).text = Globals.sprinklingCleaningTabFragmentNormAmount.toString()

            selectedAmount = Globals.sprinklingCleaningTabFragmentNormAmount
            dataPasser.onAmountPass(selectedAmount)
        }
        // Works like the minus button against dosageMax: with value 195, step 10 and max 200, 205
        // is over the limit, so the press is refused.
        view.findViewById<Button>(R.id.button_plus_fragment2).setOnClickListener {
            //set amount + dosageStepSize.
            if (Globals.sprinklingCleaningTabFragmentNormAmount!! + currentMaterial.dosageStepSize > currentMaterial.dosageMax) {
                Toast.makeText(activity, "Pasiekta MAX riba.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            Globals.sprinklingCleaningTabFragmentNormAmount = Globals.sprinklingCleaningTabFragmentNormAmount!! + currentMaterial.dosageStepSize
            this.view!!.findViewById<TextView>(R.id.textView_quantity_fragment2).text = Globals.sprinklingCleaningTabFragmentNormAmount.toString()

            selectedAmount = Globals.sprinklingCleaningTabFragmentNormAmount
            dataPasser.onAmountPass(selectedAmount)
        }

        //select road lane
        view.findViewById<SegmentedButtonGroup>(R.id.buttonGroup_road_lanes_fragment2).setOnPositionChangedListener { position: Int ->
            var selectedPosition = position
            // Segment 0 maps to one lane and segment 1 to two; any other position leaves
            // selectedLane unchanged and sends nothing.
            when (selectedPosition) {
                0 -> { //1 lane
                    selectedLane = 1
                    dataPasser.onLanePass(selectedLane)
                }
                1 -> {
                    //2 lanes
                    selectedLane = 2
                    dataPasser.onLanePass(selectedLane)
                }
            }
        }

        //select road side
        view.findViewById<SegmentedButtonGroup>(R.id.buttonGroup_side_knife_fragment2).setOnPositionChangedListener { position: Int ->
            var selectedPosition = position
            // Segment 0 clears the road-side flag and segment 1 sets it, and each change is
            // reported to the host at once.
            when (selectedPosition) {
                0 -> {
                    isRoadSideEnabled = false
                    dataPasser.onRoadSidePass(isRoadSideEnabled)
                }
                1 -> {
                    isRoadSideEnabled = true
                    dataPasser.onRoadSidePass(isRoadSideEnabled)
                }
            }
        }

        return view
    }

    /**
     * Returns the amount as last copied from the shared value, either in onCreate or by a button
     * press.
     */
    fun returnAmount(): Long? {
        return selectedAmount
    }

    fun returnRoadLane(): Long {
        return selectedLane
    }

    fun returnSide(): Boolean {
        return isRoadSideEnabled
    }

    //interface to trigger data transmission to activity
    interface OnDataPass {
        /**
         * The host implements this interface. The three pass methods receive each change as it
         * happens, while getMaterial and getNorm are called only from onCreate to seed the state.
         */
        fun onAmountPass(data: Long?)
        fun onRoadSidePass(data: Boolean)
        fun onLanePass(data: Long)
        fun getMaterial(): MaterialEntry
        fun getNorm(): Double?
    }



    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                SprinklingCleaningTabFragment().apply {
                    // Both strings go into the arguments bundle, which the fragment framework
                    // keeps across recreation, and are read back into param1 and param2 in
                    // onCreate.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
