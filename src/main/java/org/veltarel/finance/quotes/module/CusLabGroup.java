package org.veltarel.finance.quotes.module;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 自定义标签数据类
 */

public class CusLabGroup {
    /**
     * 主分组:标签管理标签，有已选和未选。
     */
    public List<CusLabBean> mainLabels =new ArrayList<>();
    /**
     * 其他分组：这些标签只有未选，都需要添加到已选,没有序号
     */
    public List<CusLabBean> otherLabels = new ArrayList<>();
}
