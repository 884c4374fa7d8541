/*
 * Subclasses the JPush common service, inheriting all behavior unchanged.
 */
package org.veltarel.finance.push;

import cn.jpush.android.service.JCommonService;

public class JMyCommonService extends JCommonService {
}
