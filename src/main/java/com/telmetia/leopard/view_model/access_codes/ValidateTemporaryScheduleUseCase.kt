/*
 * Checks a temporary schedule's start and end as a Single. It emits them as a pair only when both
 * are set and the end is strictly later.
 */
package com.telmetia.leopard.view_model.access_codes

import io.reactivex.Single

import org.threeten.bp.LocalDateTime

import kotlin.Pair

class ValidateTemporaryScheduleUseCase {
  operator fun invoke(
    startDate: LocalDateTime?,
    endDate: LocalDateTime?
  ): Single<Pair<LocalDateTime, LocalDateTime>> {
    return Single.create<Pair<LocalDateTime, LocalDateTime>> { emitter ->
      when {
        startDate == null -> {
          emitter.onError(Throwable("startDate is null"))
        }
        endDate == null -> {
          emitter.onError(Throwable("endDate is null"))
        }
        // Equal start and end fail here: for example, both at 10:00 on the same day fall to the
        // else branch.
        endDate.isAfter(startDate) -> emitter.onSuccess(startDate to endDate)
        else -> {
          emitter.onError(Throwable("Start end date validation failed"))
        }
      }
    }
  }
}
