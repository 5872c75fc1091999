package com.lanrolor.base.app;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;

/**
 * 实现 ScrollableContainer 的 Fragment基类，用于处理滚动冲突。
 */

public abstract class CustomFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

}
