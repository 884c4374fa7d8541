/*
 * Response model that adds no fields to the inherited base response.
 */
package org.veltarel.me.module;

import com.welnolin.finance.mvp.BaseRespModel;

public class ChangeKoudaiPhoneMuduleInfo extends BaseRespModel {
}
