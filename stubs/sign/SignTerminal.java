/*
 * Stand-in for the sign-in terminal device (签到终端替身), the UDP peer of SignDao.signMessages.
 * It runs as its own host: stubs/sign/terminal.sh starts it in a network namespace of its own,
 * since the phone and the terminal both use UDP port 8080. The protocol is the one SignDao's code
 * speaks:
 *   announcement, broadcast once a second to port 8080:  AA 55 01 00 00
 *   the phone's message, from its port 8080:            AA 55 02 LH LL name 00 IMEI 00 class 00
 *       department 00 major 00 schoolId 00 yyyyMMddHHmm 00 job
 *       (LH LL: length of the eight UTF-8 fields with their seven 00 separators)
 *   the answer, to the sender's address and port:       AA 55 03 00 01 RR
 *       RR = 00 signed, 01 already signed (an IMEI it has signed before), 02 the time is outside
 *       the sign window.
 *
 * Usage: java sign.SignTerminal BROADCAST FROM TO
 *   BROADCAST: the broadcast address of its network; FROM, TO: the sign window as HHmm (inclusive).
 */
package sign;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * 签到终端：每秒广播一次 AA 55 01，收到手机的 AA 55 02 后回答 AA 55 03 与结果。
 */
public class SignTerminal {

	public static void main(String[] args) throws IOException {
		int from = Integer.parseInt(args[1]);
		int to = Integer.parseInt(args[2]);
		final DatagramSocket socket = new DatagramSocket(8080);
		socket.setBroadcast(true);
		byte[] hello = { (byte) 0xaa, 0x55, 0x01, 0x00, 0x00 };
		final DatagramPacket announcement = new DatagramPacket(hello, hello.length,
				InetAddress.getByName(args[0]), 8080);
		new Thread() {
			@Override
			public void run() {
				while (true) {
					try {
						socket.send(announcement);
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();

		// 已签到的 IMEI
		Set<String> signed = new HashSet<String>();
		byte[] data = new byte[1024];
		while (true) {
			DatagramPacket packet = new DatagramPacket(data, data.length);
			socket.receive(packet);
			// 自己的广播也会收到：只处理 AA 55 02
			if (packet.getLength() < 5 || data[0] != (byte) 0xaa || data[1] != 0x55 || data[2] != 0x02) {
				continue;
			}
			int length = ((data[3] & 0xff) << 8) | (data[4] & 0xff);
			String[] fields = new String(data, 5, length, StandardCharsets.UTF_8).split("\0", -1);
			String imei = fields[1];
			int time = Integer.parseInt(fields[6].substring(8, 12));
			byte result;
			if (signed.contains(imei)) {
				result = 0x01;
			} else if (time < from || time > to) {
				result = 0x02;
			} else {
				signed.add(imei);
				result = 0x00;
			}
			System.out.println(String.format("%s %s %s -> %d", fields[0], imei, fields[6], result));
			byte[] answer = { (byte) 0xaa, 0x55, 0x03, 0x00, 0x01, result };
			socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
		}
	}
}
