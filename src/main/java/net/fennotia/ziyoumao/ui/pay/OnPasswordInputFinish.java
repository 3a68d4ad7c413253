package net.fennotia.ziyoumao.ui.pay;

/**
 * 密码输入完成监听接口
 * 输入完成后获取密码字符
 * 可以在该接口中做处理
 */
public interface OnPasswordInputFinish {
    void inputFinish();
}
