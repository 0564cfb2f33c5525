/*
 * Supplies the Persian-language text table for the app by filling one Hashtable of string keys to
 * display strings in the constructor and handing that same table out through Resource(). The
 * entries cover help steps, card and account management, bill payment, command labels, passwords
 * and key exchange, balance, transfer, top-up and purchase screens, installments, cheques, version
 * and about texts, and numeric result codes. Each instance builds its own table once, during
 * construction, and nothing here changes it afterwards. When a key is put more than once, the
 * later put replaces the earlier value, so the last line for a key decides what a lookup returns.
 */
package dml.pcms.mpc.droid.prz;

import java.util.Hashtable;

/**
 * Subclass of Resources whose only behaviour is to return a prefilled Persian table from the
 * overridden Resource() method; all the text lives in the constructor body.
 */
public class Resources_fa_IR extends Resources {
	 /**
	  * Holds every key and text pair for this instance. Hashtable rejects null keys and values, so
	  * each put below must keep a non-null string on both sides or construction fails with a
	  * NullPointerException. Iteration order over a Hashtable does not follow insertion order, so
	  * the grouping of lines in the constructor has no effect on how the entries come back when
	  * the table is walked.
	  */
	 private Hashtable<String, String> resource= new Hashtable<String, String>();	
	 
		 /**
		  * Fills the table with one put per entry in source order. Because put on an existing key
		  * overwrites, moving a duplicated key's line above or below its twin changes which text
		  * wins. No other method adds entries, so a key missing here makes a get on the returned
		  * table yield null.
		  */
		 public Resources_fa_IR() {
			 
			 // Help-step texts. Several values begin with a space, and the selectsettinghelp value
			 // begins with a space and a hyphen, so any caller that prefixes a step number or
			 // bullet gets that spacing as part of the text. The strings mix Arabic and Persian
			 // forms of some letters, such as the two kinds of yeh and kaf, so two values that
			 // look the same on screen can still be unequal as Java strings.
			 resource.put("help","راهنما"); 
			 resource.put("yearhelp"," سال انقضاء كارت /حساب راواردكنيد.");
		     resource.put("billcardhelp","براي پرداخت قبض از كارت مراحل زير را انجام دهيد"); 
		     resource.put("monthhelp"," ماه انقضاء كارت /حساب را وارد كنيد.");
		     resource.put("selectbillhelp"," نوع قبض را انتخاب كنيد.");
		     resource.put("nexthelp"," گزينه بعدي را انتخاب كنيد.");
		     resource.put("balancehelp","براي دريافت مانده كارت خود مراحل زير را انجام دهيد"); 
		     resource.put("balanceAccounthelp","براي دريافت مانده حساب خود مراحل زير را انجام دهيد"); 
		     resource.put("payhelp"," شناسه پرداخت قبض را وارد كنيد.");
		     resource.put("selectbalancehelp"," گزينه مانده را از منوي اصلي انتخاب كنيد.");
		     resource.put("confirmhelp"," ارسال پيام كوتاه را تاييد كنيد.");
		     resource.put("cvv2help"," كد سه رقمي كارت/حساب را وارد كنيد.");
		     resource.put("destcardhelp","كارت مقصد را انتخاب كنيد");
		     resource.put("selectpaybillhelp"," گزينه پرداخت قبض را از منوي اصلي انتخاب كنيد.");
		     resource.put("billhelp"," شناسه قبض را وارد كنيد.");
		     resource.put("amounthelp"," مبلغ را به ريال وارد كنيد.");
		     resource.put("pinhelp","شماره رمز دوم كارت را وارد كنيد"); 
		     resource.put("passAccounthelp","شماره رمز حساب را وارد كنيد"); 
		     resource.put("sendHelp"," گزينه ارسال را انتخاب كنيد.");
		     resource.put("selectfundhelp"," گزينه انتقال وجه را از منوي اصلي انتخاب كنيد.");
		     resource.put("cardhelp"," كارت خود را انتخاب كنيد");
		     resource.put("accountHelp","حساب خود را انتخاب كنيد"); 
		     resource.put("selectsettinghelp"," -گزينه تنظيمات را از منوي اصلي انتخاب كنيد .");
		     resource.put("selectusersettinghelp"," براي تنظيم زبان و رمزعبور برنامه گزينه تنظيمات كاربري را انتخاب كنيد .");
		     resource.put("selectmycardshelp"," براي تنظيم كارتها/حسابها،كارتهاي/حسابهاي من راانتخاب كنيد .");
		     resource.put("selectpaymentnumbershelp"," براي تنظيم شماره فعال بانك ،شماره هاي بانك را انتخاب كنيد .");
		     // The figure of ten in this text is prose only; nothing in this class limits or
		     // counts transactions, so changing the number here changes only what the user reads.
		     resource.put("selectlogshelp"," براي مشاهده ليست 10 تراكنش آخر انجام شده،گزينه تراكنشها انتخاب كنيد .");
		     resource.put("acceptsettinghelp"," پس از اعمال تغييرات قبل از خروج گزينه تاييد را بزنيد .");
		     resource.put("transferhelp","براي انتقال وجه از كارت خود مراحل زير را انجام دهيد"); 
		     resource.put("transferAccounthelp","براي انتقال وجه از حساب خود مراحل زير را انجام دهيد"); 
		     resource.put("destaccounthelp","حساب مقصد را انتخاب كنيد"); 
		     resource.put("billAccounthelp","براي پرداخت قبض از حساب مراحل  زير را انجام دهيد"); 
		     // This entry sits among the card keys although it concerns a merchant code; placement
		     // in the source is irrelevant to lookup, since only the key string matters.
		     resource.put("invalidmerchant","کد خریدار معتبر نمی باشد"); 
		     resource.put("managesourcecard","كارت هاي من"); 
		     resource.put("addsourcecard","اضافه كردن كارت"); 
		     resource.put("deletesourcecard","حذف كارت");
		     resource.put("editsourcecard","ويرايش كارت");
		     resource.put("cardname","عنوان كارت");
		     resource.put("cardnumber","شماره كارت");
		     resource.put("sourcecardnumber","كارت شما");
		     resource.put("destcardnumber","كارت مقصد"); 
		     resource.put("cardpin","رمز كارت خود را وارد كنيد");
		     resource.put("cardpin2","رمز دوم كارت"); 
		     resource.put("newcardpin2","رمز دوم جديد كارت");
		     resource.put("managedestcard","كارت هاي مقصد");
		     resource.put("deletecard","حذف كارت");
		     resource.put("cardsavefalse","ثبت كارت با مشكل مواجه شد!"); 
		     resource.put("cardexist","كارت قبلا ثبت شده است!"); 
		     resource.put("tocard","به كارت");
		     resource.put("fromcard","از كارت");
		     resource.put("card","كارت");
		     resource.put("access","شما مجاز به استفاده از سيستم موبايل بانك نيستيد!");
		     resource.put("cardnumbererror","شماره كارت را دوباره وارد كنيد!");
		     resource.put("cardWarning",""); 
		     resource.put("invalidcard","شماره كارت نا معتبر است.");
		     // These two values are Latin abbreviations rather than Persian words, so the label
		     // reads the same in either language table.
		     resource.put("cvv2","CVV2");
		     resource.put("expyear","سال انقضاء"); 
		     // The 4 to 12 digit range appears only inside the message. This class enforces no
		     // length, so editing the numbers here does not change any rule.
		     resource.put("pinerror","رمز دوم كارت بايد يك عدد 4 الي 12 رقمي باشد!");
		     resource.put("adddestcard","اضافه كردن كارت ..."); 
		     resource.put("cardsavetrue","كارت با موفقيت ثبت شد."); 
		     resource.put("selectcard","انتخاب كارت");
		     resource.put("montherror","ماه انقضاء كارت را دوباره وارد كنيد!"); 
		     resource.put("expmonth","ماه انقضاء"); 
		     resource.put("enterpin","رمز دوم كارت خود را وارد كنيد.");
		     resource.put("pin","PIN");
		     resource.put("incorrectpin","رمز نا معتبر است.");
		     resource.put("yearerror","سال انقضاء كارت را دوباره وارد كنيد!");
		     resource.put("cvv2error","كد سه رقمي كارت را دوباره وارد كنيد!");
		     resource.put("savecardrequest"," ذخيره كارت "); 
		     resource.put("editcard","ويرايش كارت");
		     resource.put("expiredate","تاريخ انقضاء ");  
		     resource.put("newcard","كارت جديد");
		     // One long consent text containing several sentences and ending in a question, stored
		     // as a single value. The account version under assginaccount repeats it with the noun
		     // for account in place of the noun for card and has an extra space after that noun.
		     resource.put("assgincard"," كاربر محترم در صورت تاييد ، اين كارت فقط از طريق اين خط موبايل قابل استفاده مي باشد .  در صورت تغيير شماره تلفن همراه مي بايست به شعبه بانك مراجعه فرماييد .  آيا موافق هستيد ؟"); 
		     resource.put("savecard","ذخيره كارت");
		     resource.put("cardNotActive","كارت فعال نيست."); 
		     resource.put("cardNotRegister","كارت نامعتبر است."); 
		     resource.put("cardServiceNotRegister","سرويس درخواستي براي كارت مورد نظر وجود ندارد");  
		     resource.put("cardasignanother","اين كارت به شماره ديگري تخصيص داده شده است ."); 
		     resource.put("cardnumberexist","اين كارت قبلا تعريف شده است ."); 
		     resource.put("cardtitleerorr","عنوان كارت خالي مي باشد .");
		     resource.put("cardServiceNotActive","اين سرويس كارت فعال نمي باشد"); 
		     resource.put("nocardexist","كارتي تعريف نشده .");
		     resource.put("cardMobileNotRegister","كارت فوق با اين شماره موبايل ثبت نشده است"); 
		     resource.put("emailtitleerorr","ایمیل یافت نشد ."); 
		     resource.put("cardisblock","كارت مسدود مي باشد");
		     resource.put("srvchangepassword","تغيير رمز");
		     resource.put("cardtype","نوع كارت");
		     resource.put("creditcard","اعتباري"); 
		     // paymentcard is put again further down with a longer text. Because the later put
		     // replaces this one, lookups for paymentcard return the later value, and this line's
		     // value is never visible.
		     resource.put("paymentcard","اقساط");
		     resource.put("lockcard","مسدود نمودن كارت");
		     resource.put("releasecard","عدم تخصيص"); 
		     // titleyes and titleno hold yes and no. cmdYes holds the same text as titleyes, while
		     // cmdNo spells no with a different form of the letter yeh than titleno, so the two no
		     // labels are not equal strings.
		     resource.put("titleyes","بلی"); 
		     resource.put("titleno","خیر");

		     // Account-management labels, parallel to the card block above. Several values carry
		     // trailing spaces, which come through to any text they are joined to.
		     resource.put("manageaccounts","حسابهاي من");
		     resource.put("addaccount","افزودن حساب");
		     resource.put("deleteaccount","حذف حساب");
		     resource.put("editaccount","ويرايش حساب");
		     resource.put("accountname","عنوان حساب");
		     resource.put("accountnumber","شماره حساب");
		     resource.put("toaccount","به حساب");
		     resource.put("sourceaccountnumber","حساب شما "); 
		     resource.put("destaccountnumber","حساب مقصد "); 
		     resource.put("accountpin"," رمز حساب خود را وارد كنید");
		     resource.put("oldaccountpin","لطفا رمز قديم حساب خود را وارد كنيد.");
		     resource.put("newaccountpin","رمز جديد حساب را وارد كنيد"); 
		     resource.put("newaccountpinagain","رمز جديد حساب را  دوباره وارد كنيد"); 
		     // account is put twice: here with a leading space and again a few lines down without
		     // it. The second put replaces this value, so the table ends up holding the unpadded
		     // text.
		     resource.put("account"," حساب");  
		     resource.put("accountError","شماره حساب نا معتبر است.");
		     resource.put("saveaccountrequest"," ذخيره حساب "); 
		     resource.put("newaccount","حساب جديد");
		     resource.put("assginaccount"," كاربر محترم در صورت تاييد ، اين حساب  فقط از طريق اين خط موبايل قابل استفاده مي باشد .  در صورت تغيير شماره تلفن همراه مي بايست به شعبه بانك مراجعه فرماييد .  آيا موافق هستيد ؟");  
		     resource.put("destinationAccountOwner","نام دارنده حساب");
		     resource.put("destinationCardOwner","نام دارنده كارت مقصد");
		     resource.put("accountpassword","رمز حساب");  
		     resource.put("accountNotActive","حساب فعال نيست."); 
		     resource.put("accountNotRegister","حساب نامعتبر است."); 
		     resource.put("accountMobileNotRegister","حساب فوق با اين شماره موبايل ثبت نشده است");  
		     resource.put("accountServiceNotRegister","سرويس درخواستي براي حساب مورد نظر وجود ندارد");  
		     resource.put("accountasignanother","اين حساب به شماره ديگري تخصيص داده شده است ."); 
		     resource.put("accountnumberexist","اين حساب قبلا تعريف شده است ."); 
		     resource.put("accounttitleerorr","شماره حساب /عنوان حساب خالي ميباشد .");
		     resource.put("accountServiceNotActive","اين سرويس حساب فعال نمي باشد"); 
		     resource.put("account","حساب"); 
		     resource.put("accountblock","مسدود کردن حساب");
		     resource.put("accountrelease","عدم تخصیص حساب");

		     // Bill-type labels keyed type1 to type8. There is no type0 and nothing above type8,
		     // so a get for any other number in that form returns null.
		     resource.put("type1","آب");
		     resource.put("type2","برق"); 
		     resource.put("type3","گاز");
		     resource.put("type4","تلفن ثابت");
		     resource.put("type5","تلفن همراه");
		     resource.put("type6","شهرداری"); 
		     resource.put("type7","پلیس");
		     resource.put("type8","خدمات پرداختی متفرقه و ویژه");
		     resource.put("billhistory","تراكنش هاي پرداخت قبض");
		     resource.put("billcode","شناسه قبض");
		     resource.put("paymentcode","شناسه پرداخت");
		     resource.put("selectbill","انتخاب قبض");
		     resource.put("billresult","نتيجه پرداخت قبض"); 
		     resource.put("paymentcodeerror","شناسه پرداخت نامعتبر است!");
		     resource.put("deletebill","حذف پرداخت قبض");
		     // This value is English text inside the Persian table, so it is shown in English
		     // whenever this table is the active one.
		     resource.put("serviceerror","Sorry, this bill is not valid!"); 
		     resource.put("badbill","");
		     resource.put("billpaied","درخواست داده شده انجام شده يا در حال انجام مي باشد.");
		     resource.put("servicetype","نوع قبض"); 
		     resource.put("billrequest"," پرداخت قبض");
		     resource.put("bill","پرداخت قبض");
		     resource.put("billcodeerror","شناسه قبض نامعتبر است!");

		     // Command and button labels. Several keys share one text, for example cmdNext and
		     // cmdanotheraction, so a label change made under one key does not carry over to the
		     // others.
		     resource.put("cmdSend","ارسال"); 
		     resource.put("cmdNext","ادامه"); 
		     resource.put("cmdMain","منوي اصلي"); 
		     resource.put("cmdDelete","حذف");
		     resource.put("cmdDeleteAll","حذف همه"); 
		     resource.put("cmdNo","خير");
		     resource.put("cmdBack","بازگشت");
		     // cmdBack and cmdCancel map to the same word, so both commands show the same label
		     // even though they are separate keys.
		     resource.put("cmdCancel","بازگشت");
		     resource.put("cmdRetry","تلاش مجدد");
		     resource.put("cmdSelect","انتخاب");
		     resource.put("cmdTrackRequest","درخواست پيگيري");
		     resource.put("cmdSave","ذخيره"); 
		     resource.put("cmdConfirm","تاييد");
		     resource.put("cmdYes","بلی"); 
		     resource.put("cmdSet","ثبت");
		     resource.put("cmdExit","خروج");
		     resource.put("cmdCheckVersion","بررسي نسخه");
		     resource.put("cmdReSend","ارسال مجدد");
		     resource.put("cmdHelp","راهنما"); 
		     resource.put("cmdupdatephones","بروزرساني شماره ها"); 
		     resource.put("cmdOk", "تاييد");
		     resource.put("cmdanotheraction","ادامه");
		     // comdOk duplicates cmdOk under a differently spelled key. A get under either
		     // spelling finds the same text; dropping or renaming one of them would make lookups
		     // under that spelling return null.
		     resource.put("comdOk", "تاييد");

		     // Login and password texts. The sign-in labels and the error texts are separate keys,
		     // so an error text does not change when a field label is edited.
		     resource.put("authenticate","ورود"); 
		     resource.put("setpassword","ايجاد رمز عبور"); 
		     resource.put("newpassword","رمز عبور جديد");
		     resource.put("passwordfail","رمز عبور ايجاد نشد!"); 
		     resource.put("retypepassword","تكرار");
		     resource.put("badpassword","رمز عبور اشتباه است!");
		     resource.put("passwordsuccess","رمز عبور ايجاد شد.");
		     resource.put("enterpass","رمز عبور را وارد كنيد"); 
		     resource.put("clearpassword","حذف رمز عبور");
		     resource.put("changepassword","تغيير رمز عبور");
		     resource.put("enterpassword","رمز ورود به سيستم");
		     resource.put("retypepasswrong","تكرار رمز عبور اشتباه است .");
		     // The minimum of 4 and maximum of 12 characters exist only as message text here. No
		     // check in this class uses them, so a limit change has to be mirrored in these
		     // strings to keep the wording accurate.
		     resource.put("passminlengthwrong"," حداقل طول پسورد بايد 4 كاراكتر باشد");
		     resource.put("passmaxlengthwrong"," حداكثر طول پسورد بايد 12 كاراكتر باشد");
		     resource.put("oldpassword"," رمز عبور قبلي"); 
		     resource.put("oldpasswordincorrect"," رمز عبور قبلي را اشتباه وارد كرديد");   
		     resource.put("startKeyExchange","تبادل كليد آغاز شد");
		     resource.put("KeyExchange","تبادل كليد");
		     resource.put("keyExchangeFail","خطا در تبادل كليد!");
		     resource.put("acceptrules","مفاد قرارداد بانكداري تلفن همراه را قبول دارم!");  
		     // These three values are written as Unicode escape sequences instead of literal
		     // characters. The compiler turns the escapes into ordinary characters in the string,
		     // and Resource() returns them like any other entry.
		     resource.put("acceptrules2","\ufee3\ufed4\ufe8e\ufea9 \ufed7\ufeae\ufe8d\ufead\ufea9\ufe8d\ufea9 \ufe91\ufe8e\ufee7\ufedc \ufeaa\ufe8d\ufead\ufeef \ufe97\ufee0\ufed4\ufee6 \ufeeb\ufee4\ufeae\ufe8d\ufee9 \ufead\ufe8d \ufed7\ufe92\ufeee\ufedd \ufea9\ufe8d\ufead\ufee1"); 
		     resource.put("acceptrules3","\ufea9\ufe8e\ufed4\ufee3 \ufea9\ufe8d\ufea9\ufead\ufe8d\ufeae\ufed7 \ufedc\ufee7\ufe8e\ufe91 \ufeef\ufead\ufe8d\ufeaa \ufee6\ufed4\ufee0\ufe97 \ufee9\ufe8d\ufeae\ufee4\ufeeb \ufe8d\ufead \ufedd\ufeee\ufe92\ufed7 \ufee1\ufead\ufe8d\ufea9"); 
		     resource.put("acceptrules4","\ufee1\ufead\ufe8d\ufea9 \ufedd\ufeee\ufe92\ufed7 \ufe8d\ufead \ufee9\ufe8d\ufeae\ufee4\ufeeb \ufee6\ufed4\ufee0\ufe97 \ufeef\ufead\ufe8d\ufeaa \ufedc\ufee7\ufe8e\ufe91 \ufea9\ufe8d\ufea9\ufead\ufe8d\ufeae\ufed7 \ufea9\ufe8e\ufed4\ufee3"); 

		     // Balance and fund-transfer labels. balanceresult and balanceCard hold identical
		     // text, so either key yields the same caption.
		     resource.put("balance","مانده");  
		     resource.put("accessbalance","مانده قابل برداشت");
		     resource.put("deletebalance","حذف مانده");
		     resource.put("badbalance",""); 
		     resource.put("balanceR","مانده ريال");
		     resource.put("balanceresult","مانده كارت");
		     resource.put("balanceAccount","مانده حساب");
		     resource.put("balanceCard","مانده كارت");
		     resource.put("enterdestcard","كارت مقصد را وارد كنيد ...");
		     resource.put("transferfund","انتقال وجه");
		     resource.put("transferfundtocard","انتقال وجه به كارت");
		     resource.put("transferfundtoaccount","انتقال وجه به حساب");
		     resource.put("selectdestcard","انتخاب كارت مقصد");
		     resource.put("deletefund","حذف انتقال وجه");
		     resource.put("fromaccount","از حساب");
		     resource.put("fundrequest"," انتقال وجه ");
		     resource.put("badfund","");
		     resource.put("transferAmountIsEmpty","مبلغي كه قصد انتقال آنرا داريد را وارد كنيد .");
		     resource.put("exceedTransitionLimit","مبلغ تراكنش بيش از سقف برداشت حساب است.");
		     resource.put("exceedTransitionCountLimit","تعداد تراكنش بیش از  سقف تعداد است");
		     resource.put("destinationaccountisempty","حساب مقصد خالي است.");
		     resource.put("transferFundFromCard","انتقال وجه از كارت");
		     resource.put("transferFundFromAccount","انتقال وجه از حساب");
		     // The count of three in these labels is fixed wording; the table imposes no limit on
		     // how many items are shown.
		     resource.put("treelasttransaction","سه گردش آخر");
		     resource.put("treelasttransfers","سه انتقال آخر");
		     resource.put("treelastbills","سه قبض آخر");
		     // Top-up labels: seller, amount in rial, serial, password and top-up method.
		     resource.put("opratorname","فروشنده  شارژ");
		     resource.put("chargeamount","مبلغ شارژ به ریال");  
		     resource.put("evoucher","خرید شارژ");
		     resource.put("chargeserial","سریال شارژ"); 
		     resource.put("chargepassword","رمز شارژ"); 
		     resource.put("chargemethod","نحوه شارژ"); 
		     // Values naming two mobile operators, used as selectable choices next to the
		     // chargemethod label.
		     resource.put("irancell","ايرانسل");
		     resource.put("mci","همراه اول");		     	
		     // Labels for balance, purchase, serial and status of an electronic toll tag, stored
		     // under the evoucherrfid key family.
		     resource.put("evoucherrfidbalance","مانده برچسب الکترونیکی عوارض"); 
		     resource.put("evoucherrfid","خرید اعتبار برچسب الکترونیکی عوارض");  
		     resource.put("evoucherrfidserial","سریال  برچسب");
		     resource.put("requestedevoucherrfid","شارژ درخواستی"); 
		     resource.put("completedevoucherrfid","شارژ انجام شده");
		     // Purchase and merchant confirmation texts. merchantconfirmation and merchantconfirm
		     // are separate keys with different values, so they are not interchangeable.
		     resource.put("purchase","خريد");
		     resource.put("purchaseverify","اعتبار سنجي خريد");
		     resource.put("merchantid","شناسه پذيرنده");
		     resource.put("merchantcode","كد فروشنده");
		     resource.put("merchantlocation","محل فروشنده");
		     resource.put("merchantconfirmation","تاييد خريد");
		     resource.put("acceptpurchase","آيا با خريد را تاييد مي كنيد ؟"); 
		     resource.put("merchantconfirm","تاييد فروشنده"); 
		     resource.put("merchantdeny","درخواست خريد شما توسط فروشنده رد شد.");
		     resource.put("purchasesuccess","خريد با موفقيت انجام شد.");
		     // Second put for paymentcard. This value replaces the shorter one given earlier, so a
		     // lookup returns this text.
		     resource.put("paymentcard","كارت اقساط"); 
		     resource.put("payment"," پرداخت قسط"); 
		     resource.put("paymentverify","اعتبار سنجي پرداخت قسط");
		     resource.put("paymentid","كارت تسهيلات"); 
		     resource.put("paymentaccountid","حساب تسهيلات"); 
		     resource.put("payername","نام دارنده ی کارت تسهیلات"); 
		     resource.put("payernameaccount","نام دارنده ی حساب تسهیلات"); 
		     resource.put("paymentorginamount","اصل مبلغ");
		     resource.put("paymentamount","مبلغ قسط");
		     resource.put("fristpaymentdate","سر رسيد اولين قسط");
		     resource.put("paymentremainamount","مانده بدهي");
		     resource.put("newpaymentcard","كارت قسط جديد");
		     resource.put("paymentinfo","اطلاعات تسهيلات");
		     resource.put("openingdate","تاریخ افتتاح");
		     resource.put("accountstatus","وضعيت حساب");
		     resource.put("installmentcard","كارت تسهيلات");
		     resource.put("savingcard","كارت پس انداز");
		     resource.put("installmentstatus","وضعیت قسط");
				     
		     // Cheque and IBAN labels. Entries prefixed cmd here are menu actions for cheque
		     // blocking, status, amount confirmation, issue request and report, subsidy report,
		     // last three top-ups and IBAN retrieval.
		     resource.put("chequeSerial","سریال چک");
		     resource.put("chequeSeries","سری چک");
		     resource.put("chequeBranch","کد شعبه");
		     resource.put("chequeBookType","نوع چک");
		     resource.put("chequeBookCount","تعداد برگ چک");
		     resource.put("destinationIBAN","کد شبا حساب مقصد");
		     resource.put("IBAN","شبا");		   
		     resource.put("chequeStatus","وضعیت چک");
		     resource.put("cmdchequeblock","مسدودی موقت برگه چک");
		     resource.put("cmdchequestatus","اعلام وضعیت چک");
		     resource.put("cmdchequeconfirmamount","تایید مبلغ چک");
		     resource.put("cmdchequeissuerequest","درخواست صدور چک");
		     resource.put("cmdchequeissuereport","گزارش چکهای صادره");
		     resource.put("cmdsubcide","گزارش واریز یارانه ها");
		     resource.put("cmdthreelastevoucher","سه شارژ آخر");
		     resource.put("cmdshebacode","دریافت کد شبا");

		     // A web address kept as plain text under the key www, so it is displayed or joined
		     // into other messages rather than opened by this class.
		     resource.put("www","www.portal.example");
		     resource.put("pending","در حال انجام مي باشد.");
		     // The inner quotation marks are escaped with backslashes so they stay inside the Java
		     // string literal and appear as quote characters in the displayed text.
		     resource.put("motto","شعار ما \"راهي كشاورزي به بانكداري كشاورزي\" است.");
		     resource.put("maskanMotto","شعار ما \"راهي به سوي خانه دار شدن شما\" است.");
		     // version and avalableVersion contain a {0} placeholder. The table stores it
		     // unformatted, so whoever displays the text must substitute the version number, for
		     // example with MessageFormat.format; shown as stored, the braces appear on screen.
		     resource.put("version","نسخه {0}"); 
		     resource.put("minorversionmismatch","لطفا تنظيمات برنامه را بروز كنيد .");
		     resource.put("majorversionmismatch","نسخه برنامه موبایل بانك شما به روز نمی باشد .براي دريافت آخرين نسخه به سايت بانك مراجعه كنيد.");
		     resource.put("getversion","");
		     // newVersion, maskanNewVersion and badVersion all stop at the words "to the site", so
		     // on their own they read as the opening of a sentence that other text must complete.
		     resource.put("newVersion","نسخه جديد موبايل بانك منتشر شده است. براي دريافت آخرين نسخه به سايت"); 
		     resource.put("maskanNewVersion","نسخه جديد موبايل بانك آزما منتشر شده است. براي دريافت آخرين نسخه به سايت");  
		     resource.put("badVersion","نسخه برنامه موبايل بانك شما به روز نمي باشد. براي دريافت آخرين نسخه به سايت"); 
		     resource.put("latestVersion","در حال حاضر آخرين نسخه برنامه موبايل بانك بر روي گوشي شما نصب مي باشد."); 
		     resource.put("maskanLatestVersion","در حال حاضر آخرين نسخه برنامه موبايل بانك آزما بر روي گوشي شما نصب مي باشد."); 
		     resource.put("avalableVersion","آخرين نسخه:{0}");
		     resource.put("lastversion","آخرین نسخه");
		     resource.put("currentversion","نسخه جاری گوشی"); 
		     resource.put("getnewversion","نسخه جدیدتری از برنامه را دریافت کنید"); 
		     resource.put("updated","نسخه شما به روز می باشد"); 
		     resource.put("unknownversioncommand","پیغام ناشناخته"); 
		     resource.put("copyRight","Sample Pay© Example Ltd. All rights reserved.");
		     resource.put("about","درباره");
		     resource.put("about2","هرابرد");
		     resource.put("wait","لطفا منتظر بمانيد ...");
		     resource.put("date","تاريخ");
		     resource.put("time","ساعت");
		     resource.put("zaman","زمان");
		     resource.put("result","نتيجه");
		     resource.put("sure","آيا مطمئن هستيد؟");
		     resource.put("deleteall","حذف همه");
		     resource.put("invalidTrackNumber","با عرض پوزش، هيچ درخواستي با شماره پيگيري داده شده موجود نمي باشد.");
		     resource.put("sentsuccessful","درخواست با موفقيت ارسال شد. لطفا منتظر پاسخ بمانيد .");
		     resource.put("sentunsuccessful","ارسال درخواست انجام نشد .");
		     resource.put("sendingmessage","ارسال درخواست");
		     resource.put("requestSent","درخواست ارسال شد .");
		     resource.put("responseerror"," پيغام دريافتي نادرست است");
		     // Line breaks use the two-character sequence \n then \r. The text ends with a label
		     // and a colon after the last break, and the maskan variant has no space after its
		     // colon.
		     resource.put("aboutmessage","بانك نمونه ايران \n\rسامانه همراه بانك نمونه \n\rنسخه برنامه : ");
		     resource.put("maskanAboutmessage","بانك آزما \n\rسامانه همراه بانك آزما \n\rنسخه برنامه:");
		     resource.put("withamount","مبلغ به"); 
		     resource.put("amount","مبلغ به ریال");
		     resource.put("enterAmount","مبلغ را وارد نمایید"); 
		     resource.put("persian1","گوشي با قابليت فارسي");
		     resource.put("persian2","گوشي بدون قابليت فارسي");
		     resource.put("amountError","لطفا مبلغ را وارد نماييد!");
		     resource.put("success","با موفقيت انجام شد.");
		     resource.put("fail","انجام نشد."); 
		     resource.put("title","همراه بانك نمونه"); 
		     resource.put("maskanTitle","همراه بانك آزما"); 
		     resource.put("bankshahrTitle","همراه بانك آوا"); 
		     // Padded with a space on each side, so it can be placed between an amount and
		     // following words by plain concatenation without adding separators.
		     resource.put("rial"," ريال "); 
		     resource.put("senderror","ارسال درخواست با اشكال مواجه شد! لطفاً دوباره سعي كنيد.");
		     resource.put("message","پيغام");
		     resource.put("alert","توجه");
		     resource.put("beforeSendingAlert","در حال ارسال پیام .... لطفا صبر كنید");
		     resource.put("tracknumber","شماره پيگيري");
		     resource.put("error","خطا"); 
		     resource.put("invalidtemplate","با عرض پوزش، شكل دستور داده شده اشتباه مي باشد.");
		     resource.put("mobileNotRegister","اين تلفن همراه ثبت نشده است");
		     resource.put("mobileNotActive","موبايل فعال نمي باشد.");
		     resource.put("transactioncode","کد پیگیری"); 
		     resource.put("sendRequest","به منظور انجام عمليات گزينه تائيد را انتخاب نمائيد");
		     resource.put("from","از"); 
		     resource.put("yourrequest","درخواست شما براي");
		     resource.put("otp","رمز يكبار مصرف ");
		     resource.put("requestwithoutresponse"," تعداد تراكنشهاي بي پاسخ "); 
		     // The bare word count sits in the Persian text where a number belongs. Resource()
		     // returns the text untouched, so unless the word is replaced before display, the user
		     // sees the literal word count.
		     resource.put("responsenoshow"," شما  count  تراكنش بدون پاسخ انتقال وجه يا پرداخت قبض داريد.لطفا پس از خروج حساب خود را كنترل نمائيد."); 
		     resource.put("accepttransaction"," به منظور انجام عملیات گزینه تائید را انتخاب نمایید");
		     resource.put("trackingcode","کد پیگیری"); 
		     resource.put("action","عمليات"); 
		     resource.put("response","پاسخ"); 
		     resource.put("showreceiveresponse","نتيجه به محض دريافت به اطلاع شما خواهد رسيد .");
		     // Contains two literal tokens, count and transaction, in place of values. Both must
		     // be replaced in the text before display or they appear verbatim.
		     resource.put("controlyouraccount","شما  count  تراكنش transaction بدون پاسخ داشته ايد قبل از فشردن دكمه تائيدحساب خود را كنترل نمائيد");
		     resource.put("emailitle","عنوان ایمیل");
		     resource.put("emailaddress","آدرس ايميل"); 
		     resource.put("emaillist","ليست ايميل ها");
		     resource.put("emailnew","ايميل جديد");
		     resource.put("faxnumber","شماره فكس");
		     resource.put("faxlist","ليست فكس ها");
		     resource.put("faxnew","فكس جديد");
		     resource.put("waitforresponse","در انتظار پاسخ ... ");
		     resource.put("waitmessage","درخواست شما در راه است. لطفا منتظر پاسخ بمانيد.");
		     resource.put("emailnotsend","به دليل بروز خطا صورتحساب ارسال نشد.");
		     resource.put("sendtomail","ارسال صورت حساب به ایمیل");
		     resource.put("merchantnotregister","شماره تلفن فروشنده ثبت نشده است");
		     resource.put("serviceauthority","اين سرويس تنها در صورت ثبت نام حضوري فعال مي شود.");  
		     resource.put("useWinMob","آیا بر روی  تلفن همراه شما ویندور موبایل نصب است؟");
		     resource.put("balancehistory","تراكنش هاي مانده"); 
		     resource.put("clearhistory","حذف سوابق");
		     resource.put("history","سوابق تراكنش ها");
		     resource.put("exit","خروج");
		     resource.put("otherservices","ساير سرويس ها");
		     resource.put("cardsetting","كارت ها"); 
		     resource.put("logs","تاريخچه");
		     resource.put("exitmessage","درخواست با موفقیت ارسال شد . آیا در حین انتظار دریافت پاسخ مایل به ارسال درخواست دیگری هستید ؟ ");
		     resource.put("paymentnumberstitle","شماره هاي پرداخت موبايل");
		     resource.put("paymentnumbersselect","شماره پرداخت را انتخاب كنيد");
		     resource.put("updatephones","بروزرساني شماره ها");
		     resource.put("updatephonessuccess","بروز رسانی شماره های بانك");
		     resource.put("usersetting","تنظيمات كاربري");  
		     resource.put("banknumbers","شماره هاي بانك");
		     resource.put("applychanges","براي اعمال تغييرات برنامه را دوباره اجرا كنيد");
		     resource.put("english","انگليسي");
		     resource.put("setting","تنظيمات كاربري"); 
		     resource.put("language","انتخاب زبان"); 
		     resource.put("cmdUpdateConfigs","بروز رسانی تنظیمات برنامه ");  
		     resource.put("emails","ايميل ها");
		     resource.put("faxes","فكس ها");
		     // The note that an email must contain the @ sign is message text only; no address is
		     // checked in this class.
		     resource.put("emailtitleempty","عنوان ایمیل یا ایمیل خالی است .     توجه:  ایمیل حتما باید شامل علامت @ باشد.");
		     resource.put("faxtitleempty","عنوان فكس یا شماره فكس خالی می باشد");
		     resource.put("faxtitle","عنوان فكس ");
		     resource.put("emailexist","ایمیل وجود دارد");
		     resource.put("faxexist","فكس وجود دارد");
		     resource.put("deletesourceemail","حذف ایمیل");
		     resource.put("deletesourcefax","حذف فكس");
		     resource.put("deletesourcemerchant","حذف فروشنده");
		     resource.put("phoneModel","مدل گوشی");
		     resource.put("otherPhoneModel","سایر گوشی ها");
		     resource.put("fontSize","تغییر اندازه فونت"); 
		     resource.put("Small","كوچك");
		     resource.put("Medium","متوسط");
		     resource.put("Larg","بزرگ"); 	
		     resource.put("FontSizeIsOk","آیا این متن را در اندازه دلخواه می بینید");

		     // Keys here are numeric strings, not numbers, so "00" and "0" would be different keys
		     // and a lookup has to use the exact string, leading zero included. A code not listed
		     // among these keys returns null from get.
		     resource.put("00","تراكنش با موفقيت انجام شد."); 
		     resource.put("100","تراكنش درخواستي رد شد يا انجام آن امكان پذير نمي باشد.");
		     resource.put("14","شماره كارت شناخته شده نيست.");
		     resource.put("15","صادر كننده  كارت ناشناخته مي باشد.");
		     resource.put("33","تاريخ انقضاي كارت سپري شده است.");
		     resource.put("36","كارت محدودشده است. لطفا به بانك مراجعه فرماييد.");
		     resource.put("38","ورود شماره شناسايي فردي از حد مجاز گذشته است.");
		     resource.put("41","كارت مفقود شده يا مسدود موقت است.");
		     resource.put("43","كارت دزديده يا مسدود دايم است.");
		     resource.put("51","وجه درخواستي بيش از مقدار موجود در حساب است.");
		     resource.put("55","رمز نا معتبر است.");
		     resource.put("79","حساب تعريف نشده است.");
		     // Leading space so the word can be appended directly after preceding text.
		     resource.put("with"," به");
		     resource.put("transferto","انتقال ");
		     resource.put("buy","خريد");
		     resource.put("deposit","واريز");
		     resource.put("removal","برداشت");
		     resource.put("withdrawal","برداشت");
		     // bill was already put earlier with the same text, so this second put leaves the
		     // lookup result unchanged.
		     resource.put("bill","پرداخت قبض");
		     // sendtomail was put earlier with the word for statement written as two words; this
		     // put replaces it with the one-word spelling, which is what lookups return.
		     resource.put("sendtomail","ارسال صورتحساب به ایمیل");
		     resource.put("billFromAccount","پرداخت قبض از حساب");
		     resource.put("billFromCard","پرداخت قبض از كارت");
		     resource.put("paymentpay","پرداخت قسط");

		     // Step texts for installment payment: choose the card, select the amount after
		     // validation, enter the second PIN, then wait for the success message.
		     resource.put("choosePaymentCard" ,"کارت قسط مورد نظر را انتخاب نمائید");
		     resource.put("paymentConfirmationCard","بعد از اعتبار سنجی مبلغ مورد نظر برای پرداخت قسط را انتخاب نمائید");
		     resource.put("enteryourPIN2","رمز دوم کارت را وارد نمائید");
		     resource.put("receiveYourResponse","بعد از لحظاتی پیغام موفقیت آمیز بودن  را دریافت خواهید نمود");		     
		     resource.put("merchantnew","فروشنده جدید");  
		     resource.put("merchanttitle","كد پایانه فروشنده");  
		     resource.put("merchants","لیست فروشنده ها");  
		     resource.put("mrchandtitleempty","كد  پایانه فروشنده خالی است");
		     // release of a card or account (ReleaseCardAccountActivity)
		     resource.put("dearuser","کاربر گرامی،");
		     // Greeting, alert and closing question are separate keys rather than one text, so
		     // each can be fetched on its own; the card and account alerts differ only in the
		     // noun.
		     resource.put("releasecardalert","این کارت از همراه بانک آزاد و از این گوشی حذف می شود.");
		     resource.put("releaseaccountalert","این حساب از همراه بانک آزاد و از این گوشی حذف می شود.");
		     resource.put("doyouagree","آیا موافقید؟");

	 }
		 
		 /**
		  * Returns the table filled by the constructor, overriding the method declared in
		  * Resources.
		  */
		 @Override
		 public Hashtable<String, String> Resource() {
		    // Hands out the field itself, not a copy, so any put or remove a caller makes on the
		    // returned table is seen by every later caller of Resource() on this instance.
		    return resource;
		
		 }	
	
}
