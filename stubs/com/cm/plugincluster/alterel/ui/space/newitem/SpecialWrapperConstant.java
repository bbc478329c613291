// Stand-in for the space plugin's constants: the packages that get a special clean.
package com.cm.plugincluster.alterel.ui.space.newitem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SpecialWrapperConstant {

    /** Index 0 WeChat, index 3 QQ, as the callers use them. */
    public static final List<String> SPECIAL_PKGLIST = Collections.unmodifiableList(Arrays.asList(
            "com.tencent.mm", "com.whatsapp", "jp.naver.line.android", "com.tencent.mobileqq"));
}
