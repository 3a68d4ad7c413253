package net.fennotia.ziyoumao.ui.chat;

/**
 * What DemoHelper keeps on the device. ContactActivity only names the type; the contact list
 * itself is kept by DemoDBManager.
 */
public class DemoModel {
}
