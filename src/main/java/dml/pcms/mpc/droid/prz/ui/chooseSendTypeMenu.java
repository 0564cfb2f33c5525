package dml.pcms.mpc.droid.prz.ui;

/**
 * The send-type setting reached from ConfigurationsList ("SEND_TYPE"): the same screen as
 * ChooseSMSSendType, SMS or web service with its URL, stored through UserBc.
 */
public class chooseSendTypeMenu extends ChooseSMSSendType {
}
