/*
 * Pairs the current recommended item with a separate recommendation reason string.
 */
package com.veltarel.data.entry.module;

import org.veltarel.netmodel.BaseModel;

/**
 * des: 推荐品种
 */

public class VarieyCycleRecommenModelInfo extends BaseModel {
    public VarieyCycleRecommenModel nowRecommendationData;//当前推荐品种
    public String recommendationReason;//推荐原因
}
