/*
 * Lets the user pick a dosage amount and a lane count for the host's material and pushes each
 * change to the hosting activity through OnDataPass. onAttach stores the host, and it must run
 * before onCreate reads the material and optional norm from it. The amount is held in
 * Globals.sprinklingTabFragmentNormAmount, so it persists across instances of this fragment and is
 * seeded only while that value is null. Buttons step the amount by dosageStepSize inside
 * dosageMin..dosageMax, and the return methods expose the latest choices for the host to poll.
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
 * Use the [SprinklingTabFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SprinklingTabFragment : Fragment() {
    //pass data to the hosting activity
    private lateinit var dataPasser: OnDataPass

    /**
     * The material whose dosage limits and step size govern the buttons; it is fetched from the
     * host in onCreate.
     */
    private lateinit var currentMaterial: MaterialEntry

    private var param1: String? = null
    private var param2: String? = null

    private var selectedAmount: Long? = null
    private var amount: Long = 120
    private var selectedLane: Long = 1
    /**
     * Nothing in this class assigns this flag, so it stays false and returnSide always reports
     * false.
     */
    private var isRoadSideEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        currentMaterial = dataPasser.getMaterial()
        //set amount value dosage_min at first, then update it to norm.
        if (Globals.sprinklingTabFragmentNormAmount == null)
        {
            // dosageMin is used first, then the host's norm if present, truncated by toLong; a
            // norm of 80.9 becomes 80.
            Globals.sprinklingTabFragmentNormAmount = currentMaterial.dosageMin
            if (dataPasser.getNorm() != null) {
                Globals.sprinklingTabFragmentNormAmount = dataPasser.getNorm()!!.toLong()
            }
        }
        // Copied here so returnAmount has a value before the user touches the buttons.
        selectedAmount = Globals.sprinklingTabFragmentNormAmount
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host activity that does not implement OnDataPass makes this cast throw
        // ClassCastException.
        dataPasser = context as OnDataPass
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_sprinkling_tab, container, false)

        view.findViewById<TextView>(R.id.textView_quantity_fragment1).text = Globals.sprinklingTabFragmentNormAmount.toString()

        view.findViewById<Button>(R.id.button_minus_fragment1).setOnClickListener {
            //set amount - dosageStepSize.
            if (Globals.sprinklingTabFragmentNormAmount?.minus(currentMaterial.dosageStepSize)!! < currentMaterial.dosageMin) {
                Toast.makeText(activity, "Pasiekta MIN riba.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Only after the check passes are the shared value, the displayed text and
            // selectedAmount updated, in that order, before the host is notified.
            Globals.sprinklingTabFragmentNormAmount = Globals.sprinklingTabFragmentNormAmount!! - currentMaterial.dosageStepSize
            this.view!!.findViewById<TextView>(R.id.textView_quantity_fragment1).text = Globals.sprinklingTabFragmentNormAmount.toString()

            selectedAmount = Globals.sprinklingTabFragmentNormAmount
            dataPasser.onAmountPass(selectedAmount)
        }
        // Same pattern against dosageMax: value 95, step 10 and max 100 would give 105, so the
        // press shows the limit toast and changes nothing.
        view.findViewById<Button>(R.id.button_plus_fragment1).setOnClickListener {
            //set amount + dosageStepSize.
            if (Globals.sprinklingTabFragmentNormAmount!! + currentMaterial.dosageStepSize > currentMaterial.dosageMax) {
                Toast.makeText(activity, "Pasiekta MAX riba.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            Globals.sprinklingTabFragmentNormAmount = Globals.sprinklingTabFragmentNormAmount!! + currentMaterial.dosageStepSize
            this.view!!.findViewById<TextView>(R.id.textView_quantity_fragment1).text = Globals.sprinklingTabFragmentNormAmount.toString()

            selectedAmount = Globals.sprinklingTabFragmentNormAmount
            dataPasser.onAmountPass(selectedAmount)
        }

        //select road lane
        view.findViewById<SegmentedButtonGroup>(R.id.buttonGroup_road_lanes_fragment1).setOnPositionChangedListener { position: Int ->
            var selectedPosition = position
            // Position 0 means one lane and position 1 means two; other positions are ignored
            // without notifying the host.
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

        return view
    }

    /**
     * Reflects the shared amount as of onCreate or the last accepted button press.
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
         * The host implements this interface; getMaterial and getNorm are called only from
         * onCreate, and the pass methods fire on each accepted change.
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
                SprinklingTabFragment().apply {
                    // The two strings are stored in the arguments bundle and read back into param1
                    // and param2 during onCreate.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
