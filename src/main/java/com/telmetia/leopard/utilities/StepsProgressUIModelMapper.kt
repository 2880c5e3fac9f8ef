/*
 * Turns a StartDualDoorStatus into the view state of one progress row. The mapper reads the step
 * status held by the input and, for each of its four cases, picks one fixed set of visibilities,
 * progress value and icon. It keeps no state between calls.
 */
package com.telmetia.leopard.utilities

import android.view.View
import app.reflect.StepStatusNameGetter
import com.telmetia.leopard.R
import com.telmetia.leopard.model.usecase.StartDualDoorStatus
import com.telmetia.leopard.model.usecase.StepStatus

class StepsProgressUIModelMapper {

    fun map(status: StartDualDoorStatus): StepsProgressUIModel {
        // stepName and progressText both come from the name of the same step status.
        val name = StepStatusNameGetter.getName(status.status)
        val stepStatus = status.status

        // This when is used as an expression with no else branch, so a new StepStatus subtype must
        // get its own branch here or this stops compiling. Only InProgress shows the bar, and it
        // is always indeterminate; Done and Error show an icon instead, with progress 100 for Done
        // and 0 for the others.
        return when (stepStatus) {
            is StepStatus.Done -> StepsProgressUIModel(
                stepName = name,
                progressText = StepStatusNameGetter.getName(stepStatus),
                progressBarVisibility = View.GONE,
                progressIndeterminate = false,
                progressValue = 100,
                statusImageVisibility = View.VISIBLE,
                statusImageDrawableId = R.drawable.check
            )
            is StepStatus.Error -> StepsProgressUIModel(
                stepName = name,
                progressText = StepStatusNameGetter.getName(stepStatus),
                progressBarVisibility = View.GONE,
                progressIndeterminate = false,
                progressValue = 0,
                statusImageVisibility = View.VISIBLE,
                statusImageDrawableId = R.drawable.ic_fw_update_failure_banner_refreshed
            )
            is StepStatus.InProgress -> StepsProgressUIModel(
                stepName = name,
                progressText = StepStatusNameGetter.getName(stepStatus),
                progressBarVisibility = View.VISIBLE,
                progressIndeterminate = true,
                progressValue = 0,
                statusImageVisibility = View.GONE,
                statusImageDrawableId = -1
            )
            is StepStatus.NotStarted -> StepsProgressUIModel(
                stepName = name,
                progressText = StepStatusNameGetter.getName(stepStatus),
                progressBarVisibility = View.GONE,
                progressIndeterminate = false,
                progressValue = 0,
                statusImageVisibility = View.GONE,
                statusImageDrawableId = -1
            )
        }
    }
}
