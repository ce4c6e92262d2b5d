/*
 * Builds OkGo HTTP requests to the app's API and returns them as RxJava Single values that run on
 * the io scheduler. Each method picks a URL from APIUrls, adds fields plus, in most cases, the
 * shared parameters from APIParameter, then sets a JsonConvert typed to the expected APIResult
 * payload. SingleResponse adapts the call so that the request starts only when the Single is
 * subscribed. Callers choose the thread that observes the result.
 */
package com.jaldatra.fitbutler.network;

import com.jaldatra.fitbutler.Helper.DateHelper;
import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.ViewModel.APIResult;
import com.jaldatra.fitbutler.ViewModel.MemberSetting;
import com.jaldatra.fitbutler.ViewModel.ServerTime;
import com.jaldatra.fitbutler.app.membershipRecord.CheckInRecordModel;
import com.jaldatra.fitbutler.app.notificationCenter.UnreadNotificationCount;
import com.jaldatra.fitbutler.callback.JsonConvert;
import com.jaldatra.fitbutler.common.TimeManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.SingleResponse;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RemoteRepository {
    /*
    System
     */
    public static Single fetchServerTime() {
        // This is a GET with no common parameters, unlike the POST methods below that send
        // APIParameter's map.
        Single<Response<APIResult<ServerTime>>> single = OkGo.<APIResult<ServerTime>>get(APIUrls.System.GET_CLOCK)
                .converter(new JsonConvert<APIResult<ServerTime>>(){})
                .adapt(new SingleResponse<>());

        // subscribeOn moves the network call onto an io thread. No observeOn is set, so results
        // also arrive on that thread unless the caller changes it.
        return single.subscribeOn(Schedulers.io());
    }

    public static Single fetchAccessRecord() {
        Date dateNow = TimeManager.getDateNow();
        // The start and end dates are both derived from TimeManager's current date through
        // DateHelper, then formatted with TimeFormat for the request.
        Date dateStart = DateHelper.getDateFrom(dateNow, Calendar.DATE, 0, 1);
        Date dateEnd = DateHelper.getDateFrom(dateNow, Calendar.DATE, 0, 2);

        String startTime = TimeFormat.format(dateStart);
        String endTime = TimeFormat.format(dateEnd);

        Single<Response<APIResult<List<CheckInRecordModel>>>> single = OkGo.<APIResult<List<CheckInRecordModel>>>post(APIUrls.User.CHECK_IN_RECORDS)
                .params("start_time", startTime)
                .params("end_time", endTime)
                .params(APIParameter.getParameters())
                .converter(new JsonConvert<APIResult<List<CheckInRecordModel>>>(){})
                .adapt(new SingleResponse<>());

        return single.subscribeOn(Schedulers.io());
    }

    public static Single updateMemberSetting(MemberSetting memberSetting) {
        PostRequest<APIResult> request = OkGo.<APIResult>post(APIUrls.MemberSetting.UPDATE)
                .params(APIParameter.getParameters());

        // For indoor cycling, missing sizes get defaults: a null cloth size is sent as "L" and a
        // shoe size of 0 is sent as 40.
        if (memberSetting.getGroup() == MemberSetting.Group.INDOOR_CYCLING) {
            request.params("indoor_cycling_cloth_size", memberSetting.getIndoorCyclingClothSize() == null ? "L" : memberSetting.getIndoorCyclingClothSize())
                    .params("indoor_cycling_shoe_size", memberSetting.getIndoorCyclingShoeSize() == 0 ? 40 : memberSetting.getIndoorCyclingShoeSize());
        } else {
            // Invoice fields are sent only when non-empty, so blank values leave the server's
            // stored ones alone. Each getter must return a non-null string, or isEmpty throws.
            if (!memberSetting.getInvoiceEmail().isEmpty()) {
                request.params("invoice_email", memberSetting.getInvoiceEmail());
            }
            if (!memberSetting.getInvoiceCarrier().isEmpty()) {
                request.params("invoice_carrier", memberSetting.getInvoiceCarrier());
            }
            if (!memberSetting.getInvoiceTaxId().isEmpty()) {
                request.params("invoice_tax_id", memberSetting.getInvoiceTaxId());
            }
            if (!memberSetting.getInvoiceTaxTitle().isEmpty()) {
                request.params("invoice_tax_title", memberSetting.getInvoiceTaxTitle());
            }
        }

        Single<Response<APIResult>> single = request
                .params("group", memberSetting.getGroup() == MemberSetting.Group.INVOICE ? "invoice" : "indoor_cycling")
                .converter(new JsonConvert<APIResult>(){})
                .adapt(new SingleResponse<>());

        return single.subscribeOn(Schedulers.io());
    }

    public static Single fetchMemberSetting(MemberSetting.Group group) {
        // The group uses the same two-way mapping as updateMemberSetting, so a read and a write
        // for the same enum value target the same server group.
        Single<Response<APIResult<MemberSetting>>> single = OkGo.<APIResult<MemberSetting>>post(APIUrls.MemberSetting.GET)
                .params(APIParameter.getParameters())
                .params("group", group == MemberSetting.Group.INVOICE ? "invoice" : "indoor_cycling")
                .converter(new JsonConvert<APIResult<MemberSetting>>(){})
                .adapt(new SingleResponse<>());

        return single.subscribeOn(Schedulers.io());
    }

    public static Single fetchUnreadNotificationCount() {
        // The response is parsed into UnreadNotificationCount inside APIResult; this uses the same
        // Push controller as APIUrls.Push.COUNT.
        Single<Response<APIResult<UnreadNotificationCount>>> single = OkGo.<APIResult<UnreadNotificationCount>>post(APIUrls.Push.COUNT)
                .params(APIParameter.getParameters())
                .converter(new JsonConvert<APIResult<UnreadNotificationCount>>(){})
                .adapt(new SingleResponse<>());

        return single.subscribeOn(Schedulers.io());
    }
}
