/*
 * A fragment whose segmented button group sets a road-side flag and reports each change to its
 * host activity through the OnDataPass callbacks. The host is captured in onAttach and asked for
 * the current material in onCreate, so those two steps must run in that order. Lane, amount and
 * side values sit in fields the host can read back through the return getters.
 */
package com.example.keliuprieziuraappkotlin

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.example.keliuprieziuraappkotlin.data.db.entity.MaterialEntry

/**
 * A simple [Fragment] subclass.
 * Use the [CleaningFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CleaningFragment : Fragment() {
    /**
     * Filled in onCreate from the arguments bundle that newInstance builds; stays null when the
     * fragment has no arguments or the key is absent.
     */
    private var param1: String? = null
    private var param2: String? = null
    private lateinit var dataPasser: OnDataPass
    /**
     * The getters return these starting values until something changes them: lane 1, amount null,
     * side false.
     */
    private var selectedLane : Long = 1
    private var isRoadSideEnabled : Boolean = false
    private var selectedAmount : Long? = null
    private var currentMaterial: MaterialEntry? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        // Depends on onAttach having already set dataPasser. Android calls onAttach before
        // onCreate, so this lateinit read succeeds.
        currentMaterial=dataPasser.getMaterial()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context must implement OnDataPass. Any other context makes this cast throw
        // ClassCastException.
        dataPasser = context as OnDataPass
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_cleaning, container, false)
        val buttonGroupRoadSide = root.findViewById<SegmentedButtonGroup>(R.id.buttonGroup_side_knife_fragment3)
        buttonGroupRoadSide.setOnPositionChangedListener {
            // Segment 0 clears the road-side flag and segment 1 sets it, and both forward the new
            // value to the host. Any other position changes nothing.
            when (it) {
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
        return root
    }

    /**
     * The host implements these so the fragment can send lane, amount and side selections up and
     * read the norm and material back.
     */
    interface OnDataPass {
        fun onLanePass(data: Long)
        fun onAmountPass(data: Long?)
        fun onRoadSidePass(data: Boolean)
        fun getNorm(): Double?
        fun getMaterial(): MaterialEntry
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment CleaningFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            CleaningFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
    fun returnAmount(): Long?{
        return selectedAmount
    }
    fun returnRoadLane(): Long{
        return selectedLane
    }
    fun returnSide(): Boolean{
        return isRoadSideEnabled
    }

}
