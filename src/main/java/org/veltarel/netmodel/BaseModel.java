package org.veltarel.netmodel;

import java.io.Serializable;

/**
 * Description: 接口实体基类
 */
public class BaseModel implements Serializable {
}
