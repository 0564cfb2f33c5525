/*
 * STAND-IN for the bank's server (the mobile-banking back end, not available here).
 * It answers the app's request frames (Base64 of header | 4-byte MAC | 3DES body, see
 * prz/CommandBuilder and prz/CommandResponseInfo) from a small ledger read at start
 * (stubs/bank/ledger.txt, or the file named by -Dbank.ledger), and is reached two ways:
 * the SOAP DirectNotify web service on 127.0.0.1:PORT/Sms.Si/DalroRa.asmx (dalrora/SoapClient),
 * and handle() called by the SMS-centre stand-in (SmsCentre). Every reply is computed from the
 * request and the ledger.
 * Run alone: mvn -q test-compile exec:java -Dexec.mainClass=stubs.bank.BankServer -Dexec.args=8090
 */
package stubs.bank;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

public class BankServer {

	/** One card or account of the ledger. */
	public static class Entry {
		public boolean card;
		public String number, owner, pin;
		public long balance;
		public int type;
		// payment-only entries: installment and first payment date; merchants: location; toll
		// tags: active; cards and accounts: the charge vouchers sold (operator, serial, PIN,
		// amount, tracking code) - see Payments
		public long due;
		public String date, place;
		public boolean active;
		public final java.util.List<String[]> vouchers = new java.util.ArrayList<String[]>();
		// cheques: series and state; regular transfers: state and destination~schedule; cards and
		// accounts: blocked, released - see Transfers and Cheques
		public String series, status, detail;
		public boolean blocked, released;
		// cards and accounts: movements (type, amount, yyyyMMddHHmm) and the service codes the bank
		// gives them (Enumeration.ServiceITEM, ';' between) - see Inquiries
		public final java.util.List<String[]> moves = new java.util.ArrayList<String[]>();
		public String services = "";
	}

	public static final String PATH = "/Sms.Si/DalroRa.asmx";
	static final byte[] DEFAULT_KEY = new byte[16];

	private final Map<String, Entry> ledger = new LinkedHashMap<String, Entry>();
	private final Map<String, byte[][]> keys = new HashMap<String, byte[][]>();
	private static final SecureRandom random = new SecureRandom();
	private String phone = "";
	private final Services services = new Services();
	private final Inquiries inquiries = new Inquiries();
	private HttpServer http;

	public BankServer(Path ledgerFile) throws IOException {
		for (String line : Files.readAllLines(ledgerFile, StandardCharsets.UTF_8)) {
			String[] f = line.trim().split(";");
			if (f[0].equals("phone")) {
				phone = f[1];
			} else if (f[0].equals("card") || f[0].equals("account")) {
				Entry e = new Entry();
				e.card = f[0].equals("card");
				e.number = f[1];
				e.owner = f[2];
				e.pin = f[3];
				e.balance = Long.parseLong(f[4]);
				e.type = Integer.parseInt(f[5]);
				ledger.put(e.number, e);
			} else if (Payments.read(f, ledger)) {
				// installments, merchants and toll tags
			} else if (Transfers.read(f, ledger) || Cheques.read(f, ledger)) {
				// accounts of other banks (by IBAN) and cheques
			} else if (services.read(f)) {
				// SMS-centre numbers, configuration, newest version, activation codes
			} else if (inquiries.read(f, ledger)) {
				// movements, subsidies, vouchers, service codes, loans, customers, charities, PAIA
			}
		}
	}

	/** The ledger named by -Dbank.ledger, else stubs/bank/ledger.txt of the project. */
	public BankServer() throws IOException {
		this(Paths.get(System.getProperty("bank.ledger", "stubs/bank/ledger.txt")));
	}

	public String getPhone() {
		return phone;
	}

	public Entry getEntry(String number) {
		return ledger.get(number);
	}

	// ---------------------------------------------------------------- one request frame

	/** Answers one request frame sent from the phone with number sender; returns the reply frame. */
	public synchronized String handle(String frame, String sender) {
		byte[] raw = Base64.getDecoder().decode(frame.replaceAll("\\s", ""));
		if (raw.length < 13)
			throw new IllegalArgumentException("not a request frame");
		byte header = raw[0];
		byte[] mac = Arrays.copyOfRange(raw, 1, 5);
		byte[][] key = (header & 3) == 2 ? new byte[][] { DEFAULT_KEY, DEFAULT_KEY } : keys.get(sender);
		if (key == null) {
			// no keys issued to this phone: it can read only an answer under the default key
			header = (byte) ((header & ~3) | 2);
			return frame(header, new byte[][] { DEFAULT_KEY, DEFAULT_KEY }, "|12||" + now());
		}
		byte[] plain = des(Cipher.DECRYPT_MODE, Arrays.copyOfRange(raw, 5, raw.length), key[0], true);
		String text = plain == null ? "" : new String(plain, StandardCharsets.UTF_8);
		String[] f = text.split("\\|", -1);
		String tc = f.length > 1 ? f[1] : "";
		if (plain == null || !Arrays.equals(mac, mac(plain, key[1])))
			return frame(header, key, tc + "|11|MAC check failed|" + now());
		int cmd = Integer.parseInt(f[2], 16);
		int type = header & 0x0C;
		// version|TC|cmd[|card or account]|PIN|params (command 100 carries neither)
		int i = 3;
		String id = cmd != 100 && (type == 8 || type == 12) ? f[i++] : "";
		String pin = cmd != 100 && f.length > i + 1 ? f[i++] : "";
		String[] params = f.length > i ? f[i].split("#", -1) : new String[0];
		// 46 asks again for the answer to its tracking code; every other answer is kept for it
		String reply = cmd == 46 ? services.trace(sender, tc) : services.answered(sender, tc, command(cmd, type, id, pin, params, sender));
		return frame(header, key, tc + "|" + reply + "|" + now());
	}

	/** Result|Response for one command; later commands are added as further cases. */
	private String command(int cmd, int type, String id, String pin, String[] params, String sender) {
		Entry e = ledger.get(id);
		int denied = type == 8 ? (e == null || !e.card ? 50 : 55) : (e == null || e.card ? 80 : 85);
		boolean ok = e != null && e.card == (type == 8) && e.pin.equals(pin);
		long before = e == null ? 0 : e.balance;
		String refused = Cheques.refused(cmd, e);
		if (refused != null)
			return refused;
		switch (cmd) {
		case 100: {
			String mobile = sender == null || sender.isEmpty() || sender.equals("989000000000") ? phone : sender;
			byte[] enc = new byte[16], mac = new byte[16];
			random.nextBytes(enc);
			random.nextBytes(mac);
			keys.put(mobile, new byte[][] { enc, mac });
			Base64.Encoder b64 = Base64.getEncoder();
			return "10|" + b64.encodeToString(enc) + "&" + b64.encodeToString(mac) + "&" + mobile;
		}
		case 105:
			// card: "<x>~<card type>", account: "<account type>~<x>" (as Navigate/AgriNavigator read them),
			// then the service codes the bank gives it (read by Navigator from version 7)
			if (!ok)
				return denied + "|";
			e.released = false;
			return "10|" + (e.card ? "1~" + e.type : e.type + "~1") + "~" + e.services;
		case 101:
			return ok ? "10|" + e.balance : denied + "|";
		case 122: case 103: case 121: case 61: case 111: case 112: case 109: case 110:
		case 124: case 125: case 126: case 64: case 65: case 0x84:
			// bills, charge vouchers, top-ups, payments, purchases and toll tags
			return moved(cmd, e, before, new Payments(ledger).answer(cmd, e, ok, denied, params));
		case 107: case 108: case 123: case 113: case 89: case 9:
			// settings, reports and activation
			return services.answer(cmd, e, ok, denied, params);
		case 106: case 102: case 55: case 71: case 72: case 0x87: case 0x86: case 0x88: case 0x85:
			// transfers, regular transfers (-121, -122) and toll-tag account transfers (-120, -123)
			return moved(cmd, e, before, new Transfers(ledger).answer(cmd, e, ok, denied, params));
		case 92: case 93: case 94: case 95: case 96: case 114: case 119: case 120:
			// cheques and card/account security
			return new Cheques(ledger).answer(cmd, e, ok, denied, params);
		case 98: case 104: case 87: case 88: case 97: case 99: case 118: case 91: case 0x81: case 0x83: case 0x80:
			// inquiries, reports and the card, account and charity lists (-127, -125, -128)
			return inquiries.answer(cmd, e, pin, ok, denied, params, ledger, sender);
		default:
			return "11|command " + cmd + " is not served";
		}
	}

	/**
	 * Records what a transfer (1), bill payment (9), purchase, top-up or voucher sale (2) or payment
	 * (5) took from e as one of its movements, then returns the reply.
	 */
	private static String moved(int cmd, Entry e, long before, String reply) {
		String type = cmd == 103 ? "9" : cmd == 110 || cmd == 61 || cmd == 121 ? "2" : cmd == 112 ? "5"
				: cmd == 102 || cmd == 55 || cmd == 0x85 ? "1" : null;
		if (type != null && e != null && e.balance < before)
			e.moves.add(new String[] { type, String.valueOf(before - e.balance), now().substring(0, 12) });
		return reply;
	}

	// ---------------------------------------------------------------- frame crypto (CRYPTO-SPEC.md)

	private String frame(byte header, byte[][] key, String plain) {
		byte[] body = plain.getBytes(StandardCharsets.UTF_8);
		byte[] enc = des(Cipher.ENCRYPT_MODE, body, key[0], true);
		byte[] out = new byte[5 + enc.length];
		out[0] = header;
		System.arraycopy(mac(body, key[1]), 0, out, 1, 4);
		System.arraycopy(enc, 0, out, 5, enc.length);
		return Base64.getEncoder().encodeToString(out);
	}

	static byte[] des(int mode, byte[] data, byte[] key, boolean padded) {
		try {
			byte[] k = key.length == 24 ? key : new byte[24];
			if (key.length != 24)
				for (int i = 0; i < 24; i++)
					k[i] = key[key.length == 8 ? i % 8 : (i < 16 ? i : i - 16)];
			Cipher c = Cipher.getInstance(padded ? "DESede/CBC/PKCS5Padding" : "DESede/CBC/NoPadding");
			c.init(mode, new SecretKeySpec(k, "DESede"), new IvParameterSpec(new byte[8]));
			return c.doFinal(data);
		} catch (Exception ex) {
			return null;
		}
	}

	/** First 4 bytes of the last block of DESede-CBC over the zero-padded data. */
	static byte[] mac(byte[] data, byte[] key) {
		int n = Math.max(8, (data.length + 7) / 8 * 8);
		byte[] enc = des(Cipher.ENCRYPT_MODE, Arrays.copyOf(data, n), key, false);
		return Arrays.copyOfRange(enc, n - 8, n - 4);
	}

	/** A whole number as the app writes it (thousands commas allowed); 0 when it is none. */
	static long number(String s) {
		try {
			return Long.parseLong(s.replace(",", "").trim());
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	/** n random digits, the first not 0: serials, PINs, tracking and journal numbers. */
	static String digits(int n) {
		StringBuilder b = new StringBuilder();
		b.append(1 + random.nextInt(9));
		while (b.length() < n)
			b.append(random.nextInt(10));
		return b.toString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	// ---------------------------------------------------------------- SOAP DirectNotify

	/** Serves DirectNotify on 127.0.0.1:port (0 picks a free port). */
	public BankServer serve(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::soap);
		http.start();
		return this;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		if (http != null)
			http.stop(0);
	}

	private void soap(HttpExchange ex) throws IOException {
		int status = 200;
		String out;
		try {
			if (!ex.getRequestURI().getPath().equalsIgnoreCase(PATH) || !ex.getRequestMethod().equals("POST")) {
				status = 404;
				out = "not found";
			} else {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				dbf.setNamespaceAware(true);
				Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes()));
				String reply = handle(text(doc, "messageBody"), text(doc, "senderNumber"));
				out = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
						+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
						+ "<DirectNotifyResponse xmlns=\"http://tempuri.org/\"><DirectNotifyResult>" + reply
						+ "</DirectNotifyResult></DirectNotifyResponse></soap:Body></soap:Envelope>";
			}
		} catch (Exception e) {
			status = 400;
			out = "bad request: " + e;
		}
		byte[] b = out.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", status == 200 ? "text/xml; charset=utf-8" : "text/plain");
		ex.sendResponseHeaders(status, b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	private static String text(Document doc, String name) {
		NodeList l = doc.getElementsByTagNameNS("*", name);
		return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
	}

	public static void main(String[] args) throws IOException {
		BankServer bank = new BankServer().serve(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("bank stand-in: http://127.0.0.1:" + bank.getPort() + PATH
				+ " (in the app's GPRS URL field: 127.0.0.1:" + bank.getPort() + ")");
	}
}
