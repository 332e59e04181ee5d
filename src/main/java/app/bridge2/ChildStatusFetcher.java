/*
 * Builds a child device's display name and status summary from two calls made in turn through
 * BridgeServerService.fetchSmartThings, each returning a pair of HTTP status code and parsed JSON.
 * The name uses only the first call's JSON; its status code is not consulted. The summary comes
 * from the second call, and only when that call returns a 2xx code. It walks the service's
 * capabilityMap, which maps each capability key to the CapabilityEntry attributes to report.
 * Missing JSON pieces fall back to the device id for the name and to an empty summary.
 */
package app.bridge2;

import android.util.Log;

import com.talretro.smartthingswebviewhost.service.BridgeServerService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a child device's display name and one-line status summary from two API calls, and returns
 * them as a SummaryResult.
 */
public final class ChildStatusFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BridgeServerService service;
    public final String deviceId;

    public ChildStatusFetcher(BridgeServerService bridgeServerService, String deviceId, Continuation continuation) {
        super(2, continuation);
        this.service = bridgeServerService;
        this.deviceId = deviceId;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ChildStatusFetcher) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ChildStatusFetcher(this.service, this.deviceId, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String deviceId = this.deviceId;
        // The device id is appended to the query as it is, without URL encoding.
        String path = "/v1/devices?deviceId=" + deviceId;
        BridgeServerService bridgeServerService = this.service;
        Pair nameFetched = bridgeServerService.fetchSmartThings(path);
        JSONObject json = (JSONObject) nameFetched.getSecond();
        // Use the device label when it is present and not blank, otherwise the device id
        String childName = deviceId;
        if (json != null) {
            JSONArray jsonArray = json.optJSONArray("items");
            if (jsonArray != null) {
                // Only the first element of items is read. An empty array, a missing label or a
                // label made only of spaces leaves the device id as the name.
                JSONObject json2 = jsonArray.optJSONObject(0);
                if (json2 != null) {
                    String str = json2.optString("label");
                    if (str != null && !StringsKt.isBlank(str)) {
                        childName = str;
                    }
                }
            }
        }

        Pair pair = bridgeServerService.fetchSmartThings("/v1/devices/" + deviceId + "/status");
        // The first element of the pair is the status code. Any code outside 200 to 299, or a null
        // body, leaves the summary empty.
        int i = ((Number) pair.getFirst()).intValue();
        JSONObject json3 = (JSONObject) pair.getSecond();
        String summary = "";
        if (200 <= i) {
            if (i < 300) {
                if (json3 != null) {
                    JSONObject components = json3.optJSONObject("components");
                    JSONObject mainStatus = null;
                    if (components != null) {
                        mainStatus = components.optJSONObject("main");
                    }
                    // A status with no components or no main object is treated as an empty object,
                    // which yields no parts and so an empty summary.
                    if (mainStatus == null) {
                        mainStatus = new JSONObject();
                    }
                    ArrayList parts = new ArrayList();
                    // Parts follow capabilityMap's iteration order and then the order of each
                    // entry list; capabilities absent from main add nothing.
                    for (Object item : bridgeServerService.capabilityMap.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        String key = (String) entry.getKey();
                        List<CapabilityEntry> capList = (List<CapabilityEntry>) entry.getValue();
                        JSONObject json4 = mainStatus.optJSONObject(key);
                        if (json4 == null) {
                            continue;
                        }
                        for (CapabilityEntry capEntry : capList) {
                            // The entry name serves both as the attribute key looked up here and
                            // as the label in the output text.
                            JSONObject attr = json4.optJSONObject(capEntry.name);
                            if (attr == null) {
                                continue;
                            }
                            Object attrValue = attr.opt("value");
                            // Attributes whose value is missing or JSON null are left out rather
                            // than printed as null.
                            if (attrValue == null || attrValue.equals(JSONObject.NULL)) {
                                continue;
                            }
                            String attrUnit = attr.optString("unit", "");
                            String unitSuffix = "";
                            if (attrUnit != null && !StringsKt.isBlank(attrUnit)) {
                                // Micrograms per cubic metre are shortened and Celsius is shown as a degree sign
                                String trimmed = StringsKt.trim((CharSequence) attrUnit).toString();
                                // The hash picks a candidate case and equals confirms it, so a
                                // different unit that happens to share a hash falls back to the
                                // trimmed unit unchanged.
                                switch (trimmed.hashCode()) {
                                    case 67:
                                        if (trimmed.equals("C")) {
                                            unitSuffix = "\ub3c4";
                                        } else {
                                            unitSuffix = trimmed;
                                        }
                                        break;
                                    case 983539589:
                                        if (trimmed.equals("\u00b5g/m^3")) {
                                            unitSuffix = "\u03bcg";
                                        } else {
                                            unitSuffix = trimmed;
                                        }
                                        break;
                                    case 1696295134:
                                        if (trimmed.equals("\u03bcg/m^3")) {
                                            unitSuffix = "\u03bcg";
                                        } else {
                                            unitSuffix = trimmed;
                                        }
                                        break;
                                    case -848726075:
                                        if (trimmed.equals("ug/m^3")) {
                                            unitSuffix = "\u03bcg";
                                        } else {
                                            unitSuffix = trimmed;
                                        }
                                        break;
                                    default:
                                        unitSuffix = trimmed;
                                        break;
                                }
                            }
                            // For example, an entry named humidity with value 40 and unit % gives
                            // humidity:40%, and a value with a blank unit gives just humidity:40.
                            parts.add(capEntry.name + ':' + attrValue + unitSuffix);
                        }
                    }
                    // Parts are joined with a comma and a space, with no prefix, suffix or limit.
                    // For example, two parts give humidity:40%, battery:90%.
                    summary = CollectionsKt.joinToString(parts, ", ", "", "", -1, "...", null);
                }
            }
        }
        Log.d("BridgeServer", "child-devices-status child=" + childName + " summary=" + summary);
        return new SummaryResult(childName, summary);
    }
}
