/*
 * Saves one Sign record as JSON in a file on the device and reads it back. It also checks for and
 * joins the sign-in Wi-Fi network, and runs a UDP exchange that sends the student's details.
 * connectWifi replaces any saved configuration for the SSID with an open one, then polls until the
 * connection matches both SSID and BSSID, and reports through a BooleanInterface. signMessages
 * starts SignRunnable on a new thread; it listens on Config.SIGN_WIFI_PORT, answers a request
 * packet by sending a packed record back to the sender, and posts the final status code to a
 * Handler. Both file methods need gson from BaseDao.
 */
package com.solberia.school.dao;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.solberia.common.BooleanInterface;
import com.solberia.common.Check;
import com.solberia.common.CheckSdcard;
import com.solberia.common.IntInterface;
import com.solberia.school.entity.Sign;
import com.solberia.school.util.Config;
import com.solberia.utils.DateUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SignDao extends BaseDao{
	
	/**
	* @Title: saveSignMessage 
	* @Description: 保存到手机上 
	* @param context
	* @param sign
	* @return boolean 是否保存成功
	 */
	public boolean saveSignMessage(Context context,Sign sign){
		boolean flag = false;
		// Without gson there is nothing to serialize with, so the method returns false instead of
		// throwing.
		if(sign == null || gson == null){
			return flag;
		}
		
		FileOutputStream fos = null;  
		BufferedWriter writer = null;  
		
		try {  
			String filename = Config.SIGN_FILENAME;
			String iPath = Config.SIGN_FILEDIR;
			String path = CheckSdcard.getFilePath(context, filename, iPath);  
			String data = gson.toJson(sign);  
			
			if(data != null && data.length() > 0 && path != null && path.length() > 0){
				// Opened with append set to false, so each save replaces the previous content and
				// the file only holds the latest Sign.
				fos = new FileOutputStream(path, false);
				writer = new BufferedWriter(new OutputStreamWriter(fos,"UTF-8"));  
				writer.write(data);  
				writer.flush();  
				// The flag is set only after the flush succeeds; any exception before this leaves
				// it false.
				flag = true;
			}
		} catch (Exception e) {  
			e.printStackTrace();  
		}  
		finally{
			try {
				if(fos != null){
					fos.close();  
				}
				if(writer != null){
					writer.close();  
				}
			} catch (Exception e) {
				e.printStackTrace();  
			}  
		}

		return flag;
	}
	
	/**
	* @Title: readSignMessage 
	* @Description: 从手机读取 
	* @param context
	* @return Sign 签到记录
	 */
	public Sign readSignMessage(Context context){
		Sign sign = null;

		FileInputStream fis = null;
		BufferedReader reader = null;
		try {  

			String filename = Config.SIGN_FILENAME;
			String iPath = Config.SIGN_FILEDIR;
			String path = CheckSdcard.getFilePath(context, filename, iPath);
			// A missing path or missing gson returns null, the same as an unreadable file, so
			// callers cannot tell these cases apart.
			if(path == null || path.length() <= 0 || gson == null){
				return sign;
			}

			fis = new FileInputStream(path);
			reader = new BufferedReader(new InputStreamReader(fis,"UTF-8"));  

			// Only the first line is parsed, so this relies on the saved JSON having no line
			// breaks.
			String signInfo = reader.readLine();
			if(signInfo != null && signInfo.length() > 0){
				sign = gson.fromJson(signInfo, Sign.class);
			}

		} catch (Exception e) {  
			e.printStackTrace();  
		} 
		finally{
			try {
				if(fis != null){
					fis.close();  
				}
				if(reader != null){
					reader.close();  
				}
			} catch (Exception e) {
				e.printStackTrace();  
			}  
		}
		
		return sign;
	}
	
	 public void disableCurrentWifi(Context context){
		 
	    	WifiManager wifiManager = (WifiManager) 
	    	context.getSystemService(Context.WIFI_SERVICE);  
	    	if(wifiManager != null){
	    		WifiInfo curWifiInfo = wifiManager.getConnectionInfo();  
	    		if(curWifiInfo != null){
	    			// Disabling the network id as well as disconnecting keeps the system from
	    			// rejoining that network on its own.
	    			wifiManager.disableNetwork(curWifiInfo.getNetworkId());
	    			wifiManager.disconnect();
	    		}
	    	}
		    
	    }
	 
	 public boolean isCorrectWifi(Context context){
		 boolean flag = false;
		 
		 WifiManager wifiManager = (WifiManager) 
		    	context.getSystemService(Context.WIFI_SERVICE);  
		 if(wifiManager != null){
			 WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			 if(wifiInfo != null){
				 
				 String wifiName = wifiInfo.getSSID();
				 
				 // Needs general connectivity, an active Wi-Fi network and an SSID containing
				 // Config.SIGN_WIFI_NAME; because this is a substring test, the quotes that
				 // getSSID may add do not matter.
				 if(Check.checkNetwork(context) 
						 && this.isConnectedWifi(context)
						 && wifiName != null && wifiName.length() > 0 && wifiName.contains(Config.SIGN_WIFI_NAME)){
					 
					 flag = true;
		    	 }
			 }
		 }
		    	
		 return flag;
	 }
	 
	private boolean isConnectedWifi(Context context){
	    
		boolean flag = false;
		
        ConnectivityManager cm = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        if(cm != null){
        	NetworkInfo wi = cm.getActiveNetworkInfo();
            // True only when the active network is Wi-Fi; a Wi-Fi link that is not the active
            // network does not count.
            if (wi != null && wi.getType() == ConnectivityManager.TYPE_WIFI) {  
            	
            	flag = true;
        	} 
        }
	    return flag;
	}
	 
	public void connectWifi(Context context,Sign sign,BooleanInterface callBack){
		WifiManager wifiManager = (WifiManager) 
		    	context.getSystemService(Context.WIFI_SERVICE);  
		if(wifiManager != null){    
			WifiConfiguration wifiConfiguration = createWifiConfig(sign);
			
			// A saved entry with the same quoted SSID is removed first, so the open configuration
			// added below is the one that gets used.
			WifiConfiguration tempWifiConfig = isExsits(wifiManager,sign);  
	        if(tempWifiConfig != null){  
	        	wifiManager.removeNetwork(tempWifiConfig.networkId); 
	        }
		
			if(wifiConfiguration != null){
				
				int netID = wifiManager.addNetwork(wifiConfiguration);
			
				// Passing true also disables the other configured networks, which steers the
				// device to this one.
				wifiManager.enableNetwork(netID, true);
			}
			
			// Polls up to 15 times at 1.5 s intervals, so the calling thread can block for about
			// 22.5 seconds before false is reported; a match reports true at once.
			for(int i = 0; i < 15; i++){
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if(wifiInfo != null){
					
					String ssid = wifiInfo.getSSID();
					String bssid = wifiInfo.getBSSID();
					
				    // getSSID wraps UTF-8 names in double quotes, hence the formatted comparison;
				    // the BSSID must also match, so another access point with the same name is
				    // rejected.
				    if (wifiManager.isWifiEnabled() 
				    		&& Check.checkNetwork(context) 
				    		&& this.isConnectedWifi(context)
				    		&& ssid != null && ssid.equals(String.format("\"%s\"", sign.getSsid()))
				    		&& bssid != null && bssid.equals(sign.getBssid())) { 
				    	
				    	callBack.excute(true);
				    	return ;
				    } 
				}
		    	
				try {
					Thread.sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Reached both when polling runs out and when no WifiManager is available.
		callBack.excute(false);		
	}

    private WifiConfiguration createWifiConfig(Sign sign) {  
    	
        // Clearing every bitset and allowing only KeyMgmt.NONE describes an open network with no
        // key; the SSID is quoted as WifiConfiguration expects.
        WifiConfiguration config = new WifiConfiguration();  
        config.allowedAuthAlgorithms.clear();  
        config.allowedGroupCiphers.clear();  
        config.allowedKeyManagement.clear();  
        config.allowedPairwiseCiphers.clear();  
        config.allowedProtocols.clear();  
        config.SSID = String.format("\"%s\"", sign.getSsid());
        
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);  
        
         return config;  
    }  
    
    private WifiConfiguration isExsits(WifiManager wifiManager,Sign sign) {  
    	
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();  
        if(existingConfigs != null && existingConfigs.size() > 0){
        	for (WifiConfiguration existingConfig : existingConfigs) {  
                // Matches by quoted SSID only, and the first match in the list is returned.
                if (existingConfig.SSID.equals(String.format("\"%s\"", sign.getSsid()))) {  
                    return existingConfig;  
                }  
            }  
        }
        
        return null;  
    } 
    
    public List<Sign> getNearWifi(WifiManager wifiManager){
    	List<Sign> list = new ArrayList<Sign>();
    	
    	// Reads the cached results of the last scan without starting a new one; the returned list
    	// is empty, never null, when there are none.
    	List<ScanResult> results = wifiManager.getScanResults();
    	if(results != null && results.size() > 0){
    		for(ScanResult result : results){
    			
    			Sign sign = new Sign();
    			sign.setBssid(result.BSSID);
    			sign.setSsid(result.SSID);
    			sign.setLevel(result.level);
    			
    			list.add(sign);
    		}
    	}
    	
    	return list;
    }
    
    /**
     * index and result start from their initial values and messages is filled in place, so each
     * attempt needs a new instance.
     */
    public class SignRunnable implements Runnable{
    	
    	/**
    	 * Counts received packets; the loop stops at 3, or sooner when a final status sets it to
    	 * 3.
    	 */
    	private int index = 0;
    	
    	/**
    	 * Code handed to the callback: 1 if no final reply arrives, 2 after status 0x02, 3 after
    	 * 0x00, 4 after 0x01.
    	 */
    	private int result = 1;
    	
    	private Sign sign;
    	
    	private IntInterface callBack;
    	
    	/**
    	 * The whole 600-byte buffer is sent whatever the payload length, and unused trailing bytes
    	 * stay zero.
    	 */
    	private byte[] messages = new byte[600];
    	
    	public SignRunnable(Sign sign,IntInterface callBack){
    		this.sign = sign;
    		this.callBack = callBack;
    	}
    	
		@Override
		public void run() {
			this.startListener();
		}
		
		public void startListener() {  
	        // 获取数据缓冲接收类  
			byte[] data = new byte[300];  
			DatagramSocket udpSocket = null;
			try {
				udpSocket = new DatagramSocket(Config.SIGN_WIFI_PORT);
				// Each receive waits at most 5 s; a timeout throws, ends the loop through the
				// catch, and the current result is still reported.
				udpSocket.setSoTimeout(5000);
				udpSocket.setBroadcast(true);
		        // 创建点接收类  
				DatagramPacket mDatagramPacket = new DatagramPacket(data,  
	                     data.length);  
				// Packets of any type count toward the limit of three.
				while(index < 3){
					 // 接收Packet,此函数之行后Packet就被自动赋值到mDatagramPacket中了  
	                 udpSocket.receive(mDatagramPacket);  
			         // 获取接收到的有有效数据的数据内容接收到的数据类型为：UDP包格式  
			         data = mDatagramPacket.getData();  
			         // 取得发送端IP  
			         String ipString = mDatagramPacket.getAddress().getHostAddress()  
			                         .toString();
					
					// A packet starting 0xaa 0x55 0x01 gets a reply of type 0x02, sent to the
					// sender's address.
					if(data[0] == (byte)0xaa && data[1] == 0x55 && data[2] == 0x01){
						byte[] name = sign.getName().getBytes("UTF-8");
						byte[] imei = sign.getImei().getBytes("UTF-8");
						// Empty or null optional fields are sent as "00", so every field has
						// content between separators; name, imei and job are used as they are.
						byte[] studentClass = ((sign.getStudentClass() == null || sign.getStudentClass().length() == 0) ? "00":sign.getStudentClass()).getBytes("UTF-8");
						byte[] department = ((sign.getDepartment() == null || sign.getDepartment().length() == 0) ? "00":sign.getDepartment()).getBytes("UTF-8");
						byte[] major = ((sign.getMajor() == null || sign.getMajor().length() == 0) ? "00":sign.getMajor()).getBytes("UTF-8");
						byte[] schoolId = ((sign.getSchoolId() == null || sign.getSchoolId().length() == 0) ? "00":sign.getSchoolId()).getBytes("UTF-8");
						byte[] currentTime = DateUtil.getCurrentDate(Config.DATE_FORMAT4).getBytes("UTF-8");
						byte[] job = sign.getJob().getBytes("UTF-8");
						
						messages[0] = (byte)0xaa;
						messages[1] = 0x55;
						messages[2] = 0x02;
						
						// The length covers the eight fields plus seven 0x00 separators and is
						// stored big-endian in bytes 3 and 4. For example, fields totalling 293
						// bytes give 300 = 0x012C, so messages[3] = 0x01 and messages[4] = 0x2C.
						int messagesLength = name.length + imei.length + studentClass.length + department.length + major.length + schoolId.length + currentTime.length + job.length + 7;
						messages[3] = (byte) (0xff & (messagesLength >> 8));
						messages[4] = (byte) (0xff & messagesLength);
						
						// Each field starts one byte after the previous field's separator, so the
						// added constant grows by one per field. For example, a 6-byte name fills
						// bytes 5–10, its separator sits at 11 and imei starts at 12.
						System.arraycopy(name, 0, messages, 5, name.length);
						messages[5 +name.length] = 0x00;
						
						System.arraycopy(imei, 0, messages, 6 + name.length,imei.length);
						messages[6 + name.length + imei.length] = 0x00;
						
						System.arraycopy(studentClass, 0, messages, 7 + name.length + imei.length, studentClass.length);
						messages[7 + name.length + imei.length + studentClass.length] = 0x00;
						
						System.arraycopy(department, 0, messages, 8 + name.length + imei.length + studentClass.length, department.length);
						messages[8 + name.length + imei.length + studentClass.length + department.length] = 0x00;
						
						System.arraycopy(major, 0, messages, 9 + name.length + imei.length + studentClass.length + department.length,major.length);
						messages[9 + name.length + imei.length + studentClass.length + department.length + major.length] = 0x00;
						
						System.arraycopy(schoolId, 0, messages, 10 + name.length + imei.length + studentClass.length + department.length + major.length, schoolId.length);
						messages[10 + name.length + imei.length + studentClass.length + department.length + major.length + schoolId.length] = 0x00;
						
						System.arraycopy(currentTime, 0, messages, 11 + name.length + imei.length + studentClass.length + department.length + major.length + schoolId.length, currentTime.length);
						messages[11 + name.length + imei.length + studentClass.length + department.length + major.length + schoolId.length + currentTime.length] = 0x00;
						
						// job comes last and has no trailing separator; only the length header
						// marks its end.
						System.arraycopy(job, 0, messages, 12 + name.length + imei.length + studentClass.length + department.length + major.length + schoolId.length + currentTime.length,job.length);
						
						sendBytes(udpSocket,ipString);
					}
					
					// Status packets carry their code in byte 5.
					if(data[0] == (byte)0xaa && data[1] == 0x55 && data[2] == 0x03){
						
						switch(data[5]){
							// 0x00 and 0x01 are final: index is set to 3 and the increment below
							// makes it 4, which ends the loop. 0x02 only records 2 and keeps
							// listening.
							case 0x00:result = 3;index = 3;break;
							case 0x01:result = 4;index = 3;break;
							case 0x02:result = 2;break;
						}
					}
					
					index++; 			
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(udpSocket != null){
					udpSocket.close();
				}
			}
			
			// Runs on this worker thread after the socket is closed, whether the loop ended
			// normally or by an exception.
			callBack.excute(result);
	    }	
		
		public void sendBytes(DatagramSocket udpSocket,String ipString){
			try {
				if(ipString != null && ipString.length() > 0){
	    			
	    			InetAddress ia = InetAddress.getByName(ipString);
	    			if(ia != null){
	    				// The reply goes to the same port number this side listens on.
	    				DatagramPacket dp = new DatagramPacket(messages,messages.length,ia,Config.SIGN_WIFI_PORT);
	    				if(dp != null){
	    					udpSocket.send(dp);

	    				}
	    			}
	    		}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * The result code becomes the Handler message's what value, so it is handled on the Handler's
     * own thread rather than this worker.
     */
    public void signMessages(final Sign sign,final Handler handler) {  
		new Thread(new SignRunnable(sign,new IntInterface() {
			@Override
			public void excute(int result) {
				handler.sendEmptyMessage(result);
			}
		})).start();
    }
}
