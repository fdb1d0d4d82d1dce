// Stand-in for an outside WeChat helper library that no registry serves; WX_sdk only names it
// as a field's type.
package com.qrj.wx.utils;

public class WechatUtils {
}
