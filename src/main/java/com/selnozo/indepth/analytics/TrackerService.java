/*
 * Builds one log line per analytics event: the event type's name, then key=value pairs. The two
 * public methods each put their own keys, then share track(), which adds screen, stack and custom
 * variables and drops null or empty values.
 */
package com.selnozo.indepth.analytics;

import com.selnozo.indepth.debug.log.DpsLog;
import com.selnozo.indepth.debug.log.DpsLogCategory;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tracks analytics events. Each event, with its type and its non-empty variables, goes to the log
 * under ANALYTICS, which stands in for the analytics service.
 */
@Singleton
public class TrackerService
{
    /**
     * Names for positional custom variables; any beyond the tenth are dropped.
     */
    private static final String[] CUSTOM_VARIABLES = {"customVariable1", "customVariable2", "customVariable3",
            "customVariable4", "customVariable5", "customVariable6", "customVariable7", "customVariable8",
            "customVariable9", "customVariable10"};

    @Inject
    public TrackerService()
    {
    }

    public void trackFolioPurchaseExtra(TrackEventType type, PurchaseType purchaseType, String productId,
            String folioNumber, String folioManifestId, String purchasePrice, String articleId, String articleTitle,
            String screenId, String stackId, String stackTitle, String... customVariables)
    {
        // LinkedHashMap keeps insertion order, so the pairs always appear in the order they were
        // put.
        Map<String, String> variables = new LinkedHashMap<String, String>();
        // A null purchase type is stored as null and so left out of the line.
        variables.put("purchaseType", purchaseType == null ? null : purchaseType.name());
        variables.put("productId", productId);
        variables.put("folioNumber", folioNumber);
        variables.put("folioManifestId", folioManifestId);
        variables.put("purchasePrice", purchasePrice);
        variables.put("articleId", articleId);
        variables.put("articleTitle", articleTitle);
        track(type, variables, screenId, stackId, stackTitle, customVariables);
    }

    public void trackCustom(TrackEventType type, String productId, String folioManifestId, String purchasePrice,
            String screenId, String stackId, String stackTitle, String... customVariables)
    {
        Map<String, String> variables = new LinkedHashMap<String, String>();
        variables.put("productId", productId);
        variables.put("folioManifestId", folioManifestId);
        variables.put("purchasePrice", purchasePrice);
        track(type, variables, screenId, stackId, stackTitle, customVariables);
    }

    private void track(TrackEventType type, Map<String, String> variables, String screenId, String stackId,
            String stackTitle, String[] customVariables)
    {
        variables.put("screenId", screenId);
        variables.put("stackId", stackId);
        variables.put("stackTitle", stackTitle);
        // Stops at the shorter of the two arrays; for example, 12 extras give customVariable1 to
        // customVariable10.
        for (int i = 0; i < customVariables.length && i < CUSTOM_VARIABLES.length; i++)
        {
            variables.put(CUSTOM_VARIABLES[i], customVariables[i]);
        }
        StringBuilder line = new StringBuilder(type.name());
        for (Map.Entry<String, String> variable : variables.entrySet())
        {
            // Null and empty values are skipped. For example, trackCustom(type, "p1", null, "",
            // "s", null, null) logs "TYPE productId=p1 screenId=s", with TYPE standing for the
            // event type's name.
            if (variable.getValue() != null && !variable.getValue().isEmpty())
            {
                line.append(' ').append(variable.getKey()).append('=').append(variable.getValue());
            }
        }
        // Passes the line as an argument to "%s", so a '%' inside a value is not read as a format
        // specifier.
        DpsLog.d(DpsLogCategory.ANALYTICS, "%s", line);
    }
}
