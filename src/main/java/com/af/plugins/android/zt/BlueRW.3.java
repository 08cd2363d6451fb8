package com.af.plugins.android.zt;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class BlueRW {
	private FakeInputStream inputStream = new FakeInputStream(); // 定义输入流
    private FakeOutputStream outputStream = new FakeOutputStream(); // 定义输出流
    
    private Socket socket = null;
	private OutputStream outStream = null;
	private InputStream inStream = null;
	
	/**
	 * 写IC卡
	 * 返回值为0表示IC卡写成功
	 * 返回值为2表示发送主文件选择指令错误
	 * 返回值为3表示发送应用文件选择指令错误
	 * 返回值为4表示读卡信息指令错误
	 * 返回值为5表示卡类型错误, 或CPU卡取随机数指令错误
	 * M5卡:
	 * 返回值为6表示读区域错误
	 * 返回值为7表示卡不可发售
	 * 返回值为8表示连接服务器错误
	 * 返回值为9表示服务器未按订单格式返回(683001)
	 * 返回值为10表示取随机数指令错误
	 * 返回值为11表示服务器未按订单格式返回(683002)
	 * 返回值为12表示使用服务器返回订单发送结束指令失败
	 * 返回值为13表示使用服务器返回的写卡指令中某步失败
	 * 返回值为14表示切换区域指令错误
	 * 返回值为15表示校验指令错误
	 * 返回值为16表示钱包初始化指令错误
	 * 返回值为17表示服务器未按订单格式返回(683003/683004)
	 * 返回值为18表示选择0002文件指令错误
	 * 返回值为19表示读记录指令错误
	 * 返回值为20表示使用服务器返回订单发送结束指令失败
	 * 返回值为21表示写售卡校验指令错误
	 * CPU卡:
	 * 返回值为6表示连接服务器错误
	 * 返回值为7表示服务器未按订单格式返回
	 * 返回值为8表示使用服务器返回订单发送结束指令失败
	 * 返回值为9表示发送应用文件选择指令错误
	 * 返回值为10至16表示按卡类型写卡时某步失败
	 * 返回值为-1表示其它错误
	 * 返回值为-2表示连接断开
	 * @param readCard IC卡应答串
	 * @param wriCard IC卡写参数
	 * @return 0 为IC卡写成功, 其余为错误代码
	 */
	public int writeRfCard(ReadCard readCard, WriCard wriCard) {
		int iRet = 0;
		String strTemp = "";
		String[] strarray = new String[50];			// 割字符串，方便用数组来装载访问
		
		try {
			// 发送指令
			byte[] byArr = rwSendData("00a40000023f01");
			//获得通道输出流
			try {
				outputStream.write(byArr, 0, byArr.length);
				iRet = getReadData(inputStream, outputStream, readCard);
				if(iRet != 0){
					if (iRet == -2) return -2;
					return 2;
				}
			} catch (Exception e) {
				return 2;
			}
			//向下发送新的指令
			byArr = rwSendData("00a40000020021");
			//获得输出流
			try {
				outputStream.write(byArr, 0, byArr.length);
				iRet = getReadData(inputStream, outputStream, readCard);
				if(iRet != 0){
					if (iRet == -2) return -2;
					return 3;
				}
			} catch (Exception e) {
				return 3;
			}
			//向下发送新的指令
			byArr = rwSendData("00b0000c08");
			//获得输出流
			try {
				outputStream.write(byArr, 0, byArr.length);
				iRet = getReadData(inputStream, outputStream, readCard);
				if(iRet != 0){
					if (iRet == -2) return -2;
					return 4;
				}
			} catch (Exception e) {
				return 4;
			}
			String strFW = readCard.strRecv.substring(8, readCard.strRecv.length() - 6);
			//向下发送新的指令
			byArr = rwSendData("00b0000b01");
			//获得输出流
			try {
				outputStream.write(byArr, 0, byArr.length);
				iRet = getReadData(inputStream, outputStream, readCard);
				if(iRet != 0){
					if (iRet == -2) return -2;
					return 4;
				}
			} catch (Exception e) {
				return 4;
			}
			
			int monType = 1;
			boolean blIsM5Card = false;						// 标志卡是否为M5卡, true为M5卡, false为CPU卡
			if(readCard.byRecv[4] == 0x22){
				blIsM5Card = true;							// 标志为M5卡
			}
			else if((readCard.byRecv[4] == 0x03) || (readCard.byRecv[4] == 0x05) || (readCard.byRecv[4] == 0x08) || (readCard.byRecv[4] == 0x0a) || (readCard.byRecv[4] == 0x07) || (readCard.byRecv[4] == 0x09) || (readCard.byRecv[4] == 0x0c)){
				blIsM5Card = false;							// 标志为CPU卡
			}
			else{
				return 5;// 卡错
			}
			
			if(blIsM5Card){	// M5逻辑处理
				// 发送指令
				byArr = rwSendData("805c000204");
				//获得通道输出流
				try {
					outputStream.write(byArr, 0, byArr.length);
					iRet = getReadData(inputStream, outputStream, readCard);
					if(iRet != 0){
						if (iRet == -2) return -2;
						// 发送指令
						byArr = rwSendData("00b2011404");
						//获得通道输出流
						try {
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2) return -2;
								return 6;// 读区域三卡错
							}
						} catch (Exception e) {
							return 6;// 读区域三卡错
						}
						monType = 0;					// 切换区域失败时为0
					}
				} catch (Exception e) {
					return 6;// 读区域1块错
				}
				
				if(readCard.byRecv[4] == 0 && readCard.byRecv[5] == 0 && readCard.byRecv[6] == 0 && readCard.byRecv[7] == 0){ // 标明卡能发售
					// 通讯
					try {
						iRet = connectSocket(getIP(wriCard.serverIP));
						if(iRet!=0){
							return 8;	// 连接服务器错误
						}
					} catch (Exception e) {
						return 8;	// 连接服务器错误
					}
					
					byte[] byServer = new byte[512];
					String strSendServer = monType + "|";
					strSendServer += wriCard.cardNum + "|";
					strSendServer += (wriCard.buyCount % 256) + "|";
					strSendServer += wriCard.cardType + "|";
					strSendServer += wriCard.wriParm;
					
					strSendServer = "683001" + addZeroForNum(String.valueOf(strSendServer.length()), 4) + strSendServer + "AA16";
					byServer = strSendServer.getBytes();
					
					//获得通道输出流
					try {
						outStream.write(byServer, 0, byServer.length);
						if (!socket.isClosed()){			// 服务器端未断开
							byte[] data = new byte[1024];
							int length = inStream.read(data);
							if (length <= 0){		// 没有获得具体数据(未知错误)
								closeSocket();
								return 9;
							}else{
								strTemp = new String(data);						// 转换成字符串
								strTemp = String.copyValueOf(strTemp.toCharArray(), 0, length);
								if(!strTemp.contains("683081") || !strTemp.contains(";")){		// 未返回可用数据
									closeSocket();
									return 9;
								}
								
								strTemp = strTemp.substring(10, strTemp.length() - 6);
								strarray = strTemp.split("\\|");
							}
						}			// 否则服务器端断开
					} catch (Exception e) {
						closeSocket();
						return 9;	// 发送服务器请求错误
					}
					closeSocket();
					// 发送指令
					byArr = rwSendData("0084000008");
					//获得通道输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;// 取随机数出错
						}
					} catch (Exception e) {
						return 10;// 取随机数出错
					}
					//获取随机数
					String strRadom = readCard.strRecv.substring(8, readCard.strRecv.length() - 6);	// 随机数
					// 通讯
					try {
						iRet = connectSocket(getIP(wriCard.serverIP));
						if(iRet!=0){
							return 8;	// 连接服务器错误
						}
					} catch (Exception e) {
						return 8;	// 连接服务器错误
					}
					
					byServer = new byte[512];
					strSendServer = strFW + "|";
					strSendServer += strRadom + "|";
					strSendServer += wriCard.cardType + "|";
					strSendServer += ";";
					strSendServer = "683002" + addZeroForNum(String.valueOf(strSendServer.length()), 4) + strSendServer + "AA16";
					byServer = strSendServer.getBytes();
					
					//获得通道输出流
					try {
						outStream.write(byServer, 0, byServer.length);
						if (!socket.isClosed()){			// 服务器端未断开
							byte[] data = new byte[1024];
							int length = inStream.read(data);
							if (length <= 0){		// 没有获得具体数据(未知错误)
								closeSocket();
								return 11;
							}else{
								strTemp = new String(data);						// 转换成字符串
								strTemp = String.copyValueOf(strTemp.toCharArray(), 0, length);
								if(!strTemp.contains("683082") || !strTemp.contains(";")){		// 未返回可用数据
									closeSocket();
									return 11;
								}
								
								strRadom = strTemp.substring(10, strTemp.length() - 6);
							}
						}			// 否则服务器端断开
					} catch (Exception e) {
						closeSocket();
						return 11;	// 发送服务器请求错误
					}
					closeSocket();
					// 发送指令
					byArr = rwSendData(strRadom);
					//获得通道输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							closeSocket();
							return 12;// 发订单结束指令出错
						}
					} catch (Exception e) {
						return 12;// 发订单结束指令出错
					}
					byte byErrMono = 0;										// 标志错误是否M1卡区
					for(int i = 0; i <strarray.length; i++){ 				// 遍历
						byArr = rwSendData(strarray[i]);
						//获得通道输出流
						try {
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2){
									byErrMono = (byte) 0xfe;
									break;
								}
								byErrMono = (byte) 0xff;
								break;
							}
						} catch (Exception e) {
							byErrMono = (byte) 0xff;
							break;
						}
					}
					if(byErrMono == (byte) 0xff) return 13;// M1区错
					if(byErrMono == (byte) 0xfe) return -2;
					
					// 增加售卡校验
					if(wriCard.checkBadParm != null && wriCard.checkBadParm.length() > 0){
						strarray = wriCard.checkBadParm.split("\\|");
						strRadom = "00D688200CAA550000" + Hex.intToHexString(Integer.valueOf(strarray[0])) + "0000" + Hex.intToHexString(Integer.valueOf(strarray[1])) + "0000" + Hex.intToHexString(Integer.valueOf(strarray[2])) + Hex.intToHexString(Integer.valueOf(strarray[3]));
						byArr = rwSendData(strRadom);
						//获得通道输出流
						try {
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2) return -2;
								return 21;// M1区错
							}
						} catch (Exception e) {
							return 21;// M1区错
						}
					}
					// 发送指令
					boolean blGoOn = true;
					byArr = rwSendData("805c000204");
					//获得通道输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							blGoOn = false;
						}
					} catch (Exception e) {
						return 14;// 切换区域指令出错
					}
					if(blGoOn){
						// 发送指令
						byArr = rwSendData("0020000403793146");
						//获得通道输出流
						try {
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2) return -2;
								return 15;
							}
						} catch (Exception e) {
							return 15;
						}
						
						Long l ;
						l = (wriCard.amount/256L/256L)%256L ;			// 三字节
						strTemp = Hex.longToHexString(l);
						l = (wriCard.amount/256L)%256L ;
						strTemp = strTemp + Hex.longToHexString(l);
						l = wriCard.amount%256L ;
						strTemp = strTemp + Hex.longToHexString(l);
						
						// 发送指令
						byArr = rwSendData("805000020B01" + strTemp + "00112233445566");
						//获得通道输出流
						try {
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2) return -2;
								return 16;
							}
						} catch (Exception e) {
							closeSocket();
							return 16;
						}
	
						strRadom = readCard.strRecv.substring(8, readCard.strRecv.length() - 6);	// 随机数
						// 通讯
						try {
							iRet = connectSocket(getIP(wriCard.serverIP));
							if(iRet!=0){
								return 8;	// 连接服务器错误
							}
						} catch (Exception e) {
							return 8;	// 连接服务器错误
						}
						
						byServer = new byte[512];
						strSendServer = strRadom + "|";
						strSendServer += wriCard.cardNum + "|";
						strSendServer += wriCard.amount + "|";
						strSendServer += (wriCard.buyCount % 256) + "|";
						strSendServer += wriCard.cardType + "|;";
						strSendServer = "683003" + addZeroForNum(String.valueOf(strSendServer.length()), 4) + strSendServer + "AA16";
						byServer = strSendServer.getBytes();
						
						//获得通道输出流
						try {
							outStream.write(byServer, 0, byServer.length);
							if (!socket.isClosed()){			// 服务器端未断开
								byte[] data = new byte[1024];
								int length = inStream.read(data);
								if (length > 0){		// 获得数据
									strTemp = new String(data);						// 转换成字符串
									strTemp = String.copyValueOf(strTemp.toCharArray(), 0, length);
									if(!strTemp.contains("683083") || !strTemp.contains(";")){		// 未返回可用数据
										closeSocket();
										return 17;
									}
									
									strRadom = strTemp.substring(10, strTemp.length() - 6);
								}
							}			// 否则服务器端断开
						} catch (Exception e) {
							closeSocket();
							return 17;	// 发送服务器请求错误
						}
						closeSocket();	
					}	
					else{
						// 向下发送新的指令
						byArr = rwSendData("00a40000020002");
						//获得输出流
						try {
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2) return -2;
								return 18;
							}
						} catch (Exception e) {
							return 18;
						}
						// 向下发送新的指令
						byArr = rwSendData("00B2010404");
						//获得输出流
						try {
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2) return -2;
								return 19;
							}
						} catch (Exception e) {
							return 19;
						}
						
						strRadom = readCard.strRecv.substring(8, readCard.strRecv.length() - 6);	// 随机数
						// 通讯
						try {
							iRet = connectSocket(getIP(wriCard.serverIP));
							if(iRet!=0){
								return 8;	// 连接服务器错误
							}
						} catch (Exception e) {
							return 8;	// 连接服务器错误
						}
						
						byServer = new byte[512];
						strSendServer = strRadom + "|";
						strSendServer += wriCard.cardNum + "|";
						strSendServer += wriCard.amount + "|";
						strSendServer += (wriCard.buyCount % 256) + "|";
						strSendServer += wriCard.cardType + "|;";
						strSendServer = "683004" + addZeroForNum(String.valueOf(strSendServer.length()), 4) + strSendServer + "AA16";
						byServer = strSendServer.getBytes();
						
						//获得通道输出流
						try {
							outStream.write(byServer, 0, byServer.length);
							if (!socket.isClosed()){			// 服务器端未断开
								byte[] data = new byte[1024];
								int length = inStream.read(data);
								if (length > 0){		// 获得数据
									strTemp = new String(data);						// 转换成字符串
									strTemp = String.copyValueOf(strTemp.toCharArray(), 0, length);
									if(!strTemp.contains("683084") || !strTemp.contains(";")){		// 未返回可用数据
										closeSocket();
										return 17;
									}
									
									strRadom = strTemp.substring(10, strTemp.length() - 6);
								}
							}			// 否则服务器端断开
						} catch (Exception e) {
							closeSocket();
							return 17;	// 发送服务器请求错误
						}
						closeSocket();	
					}
					
					// 发送指令
					byArr = rwSendData(strRadom);
					//获得通道输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 20;
						}
					} catch (Exception e) {
						return 20;
					}
					
					
				}
				else{		// 卡不可发售
					return 7;
				}
			}
			else{			// CPU逻辑处理
				// 发送指令
				byArr = rwSendData("0084000008");
				//获得通道输出流
				try {
					outputStream.write(byArr, 0, byArr.length);
					iRet = getReadData(inputStream, outputStream, readCard);
					if(iRet != 0){
						if (iRet == -2) return -2;
						return 5;		// 卡错
					}
				} catch (Exception e) {
					return 5;
				}
				
				//获取序列
				String strRadom = readCard.strRecv.substring(8, readCard.strRecv.length() - 6);	// 随机数
				// 通讯
				try {
					iRet = connectSocket(getIP(wriCard.serverIP));
					if(iRet!=0){
						return 6;	// 连接服务器错误
					}
				} catch (Exception e) {
					return 6;	// 连接服务器错误
				}
				
				byte[] byServer = new byte[512];
				String strSendServer = strFW + "|";
				strSendServer += strRadom + "|";
				strSendServer += "1|";
				strSendServer += ";";
				strSendServer = "683002" + addZeroForNum(String.valueOf(strSendServer.length()), 4) + strSendServer + "AA16";
				byServer = strSendServer.getBytes();
				
				//获得通道输出流
				try {
					outStream.write(byServer, 0, byServer.length);
					if (!socket.isClosed()){			// 服务器端未断开
						byte[] data = new byte[1024];
						int length = inStream.read(data);
						if (length <= 0){		// 没有获得具体数据(未知错误)
							closeSocket();
							return 7;
						}else{
							strTemp = new String(data);						// 转换成字符串
							strTemp = String.copyValueOf(strTemp.toCharArray(), 0, length);
							if(!strTemp.contains("683082") || !strTemp.contains(";")){		// 未返回可用数据
								closeSocket();
								return 7;
							}
							
							strRadom = strTemp.substring(10, strTemp.length() - 6);
						}
					}			// 否则服务器端断开
				} catch (Exception e) {
					closeSocket();
					return 7;	// 发送服务器请求错误
				}
				closeSocket();
				// 发送指令
				byArr = rwSendData(strRadom);
				//获得通道输出流
				try {
					outputStream.write(byArr, 0, byArr.length);
					iRet = getReadData(inputStream, outputStream, readCard);
					if(iRet != 0){
						if (iRet == -2) return -2;
						closeSocket();
						return 8;// 发订单结束指令出错
					}
				} catch (Exception e) {
					return 8;
				}
				// 向下发送新的指令
				byArr = rwSendData("00a40000020021");
				//获得输出流
				try {
					outputStream.write(byArr, 0, byArr.length);
					iRet = getReadData(inputStream, outputStream, readCard);
					if(iRet != 0){
						if (iRet == -2) return -2;
						return 9;		// 选择应用出错
					}
				} catch (Exception e) {
					return 9;
				}
				
				// 根据卡类型进行处理
				if(wriCard.cardType == 4){	// 写水控卡
					// 向下发送新的指令
					byArr = rwSendData("00d6000b0103");
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 写出错
						}
					} catch (Exception e) {
						return 10;
					}
					// 通讯,取加密串
					try {
						iRet = connectSocket(getIP(wriCard.serverIP));
						if(iRet!=0){
							return 10;	// 连接服务器错误
						}
					} catch (Exception e) {
						return 10;	// 连接服务器错误
					}
					
					byServer = new byte[512];
					strSendServer = "1|0820014008|1|1|" + wriCard.wriParm;
					strSendServer = "683001" + addZeroForNum(String.valueOf(strSendServer.length()), 4) + strSendServer + "AA16";
					byServer = strSendServer.getBytes();
					
					//获得通道输出流
					try {
						outStream.write(byServer, 0, byServer.length);
						if (!socket.isClosed()){			// 服务器端未断开
							byte[] data = new byte[1024];
							int length = inStream.read(data);
							if (length <= 0){		// 没有获得具体数据(未知错误)
								closeSocket();
								return 11;
							}else{
								strTemp = new String(data);						// 转换成字符串
								strTemp = String.copyValueOf(strTemp.toCharArray(), 0, length);
								if(!strTemp.contains("683081") || !strTemp.contains(";")){		// 未返回可用数据
									closeSocket();
									return 11;
								}
								
								strTemp = strTemp.substring(10, strTemp.length() - 6);
								strarray = strTemp.split("\\|");
							}
						}			// 否则服务器端断开
					} catch (Exception e) {
						closeSocket();
						return 11;	// 发送服务器请求错误
					}
					closeSocket();
					byte byErrMono = 0;										// 标志错误是否M1卡区
					for(int i = 0; i <strarray.length; i++){ 				// 遍历
						byArr = rwSendData(strarray[i]);
						//获得通道输出流
						try {
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2){
									byErrMono = (byte) 0xfe;
									break;
								}
								byErrMono = (byte) 0xff;
								break;
							}
						} catch (Exception e) {
							byErrMono = (byte) 0xff;
							break;
						}
					}
					if(byErrMono == (byte) 0xff) return 12;// M1区错
					if(byErrMono == (byte) 0xfe) return -2;
					// 开始写参数
					strarray = wriCard.parmSetParm.split("\\|");
					strRadom = "00d688002c" + Hex.intToHexString(Integer.valueOf(strarray[0])) + Hex.intToHexString(Integer.valueOf(strarray[1])) + Hex.intToHexString(Integer.valueOf(strarray[2])) + "00000000A500000000" 
						+ Hex.intToHexString(Integer.valueOf(strarray[3]) / 256) + Hex.intToHexString(Integer.valueOf(strarray[3]) % 256)
						+ "000000000000000000000000000000000000" + "AA55" 
						+ Hex.intToHexString(Integer.valueOf(strarray[4]) / 256) + Hex.intToHexString(Integer.valueOf(strarray[4]) % 256) + Hex.intToHexString(Integer.valueOf(strarray[5]))
						+ Hex.intToHexString(Integer.valueOf(strarray[6])/256) + Hex.intToHexString(Integer.valueOf(strarray[6])%256)+ Hex.intToHexString(Integer.valueOf(strarray[7])) 
						+ Hex.intToHexString(Integer.valueOf(strarray[8])/256) + Hex.intToHexString(Integer.valueOf(strarray[8])%256) + Hex.intToHexString(Integer.valueOf(strarray[9])) + Hex.intToHexString(Integer.valueOf(strarray[10]));
					
					// 向下发送新的指令
					byArr = rwSendData(strRadom);
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 13;
						}
					} catch (Exception e) {
						return 13;
					}
				}
				else if(wriCard.cardType == 5){					// 写错日历卡
					// 向下发送新的指令
					byArr = rwSendData("00d6000b0105");
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 写出错
						}
					} catch (Exception e) {
						return 10;
					}
					// 向下发送新的指令
					byArr = rwSendData("00a40000020004");		// 选择0004区
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 11;		// 写出错
						}
					} catch (Exception e) {
						return 11;
					}
					// 向下发送新的指令
					strTemp = "00d6000007" + Hex.intToHexString(Integer.valueOf(wriCard.dateTime.substring(0, 2)));	// 年
					strTemp = strTemp + Hex.intToHexString(Integer.valueOf(wriCard.dateTime.substring(2, 4)));			// 月
					strTemp = strTemp + Hex.intToHexString(Integer.valueOf(wriCard.dateTime.substring(4, 6)));			// 日
					strTemp = strTemp + Hex.intToHexString(Integer.valueOf(wriCard.dateTime.substring(6, 8)));			// 时
					strTemp = strTemp + Hex.intToHexString(Integer.valueOf(wriCard.dateTime.substring(8, 10)));			// 分
					strTemp = strTemp + Hex.intToHexString(Integer.valueOf(wriCard.dateTime.substring(10, 12)));		// 秒
					strTemp = strTemp + Hex.intToHexString(Integer.valueOf(wriCard.dateTime.substring(12, 14)));
					byArr = rwSendData(strTemp);// 写入日期时间
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 12;
						}
					} catch (Exception e) {
						return 12;
					}
				}
				else if(wriCard.cardType == 6){					// 写旅游卡
					// 向下发送新的指令
					byArr = rwSendData("00d6000b0108");
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 写出错
						}
					} catch (Exception e) {
						return 10;
					}
					// 向下发送新的指令
					byArr = rwSendData("00d68407020162");	// 重写最大超额度
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 11;		// 写出错
						}
					} catch (Exception e) {
						return 11;
					}
				}
				else if(wriCard.cardType == 7){					// 写学生卡
					// 向下发送新的指令
					byArr = rwSendData("00d6000b010a");
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 写出错
						}
					} catch (Exception e) {
						return 10;
					}
				}
				else if(wriCard.cardType == 8){					// 写锅炉卡
					// 向下发送新的指令
					byArr = rwSendData("00d6000b0107");
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 写出错
						}
					} catch (Exception e) {
						return 10;
					}
					// 向下发送新的指令
					byArr = rwSendData("00d68300200000000000000000000000000000000000000000000000000000000000000000");	// 清零0x83区
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 11;		// 写出错
						}
					} catch (Exception e) {
						return 11;
					}
					// 向下发送新的指令
					byArr = rwSendData("00d685C1020000");	// 强制设为确认状态
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 12;		// 写出错
						}
					} catch (Exception e) {
						return 12;
					}
				}
				else if(wriCard.cardType == 9){					// 写上下岗卡
					// 向下发送新的指令
					byArr = rwSendData("00d6000b0109");
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 写出错
						}
					} catch (Exception e) {
						return 10;
					}
					// 向下发送新的指令
					byArr = rwSendData("00d6000005" + wriCard.workNum);	// 写到0x0000
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 11;		// 写出错
						}
					} catch (Exception e) {
						return 11;
					}
				}
				else if(wriCard.cardType == 10){				// 写采暖卡
					// 向下发送新的指令
					byArr = rwSendData("00d6000b010c");
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 写出错
						}
					} catch (Exception e) {
						return 10;
					}
					// 向下发送新的指令
					byArr = rwSendData("00d68409015A");
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 11;		// 写出错
						}
					} catch (Exception e) {
						return 11;
					}
					// 向下发送新的指令
					byArr = rwSendData("00d683001000000000000000000000000000000000");	// 清零0x83区
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 11;		// 写出错
						}
					} catch (Exception e) {
						return 11;
					}
					// 向下发送新的指令
					byArr = rwSendData("00d68500020000");	// 强制设为确认状态
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 12;		// 写出错
						}
					} catch (Exception e) {
						return 12;
					}
				}
				else if(wriCard.cardType == 11){				// 水表卡
					// 向下发送新的指令
					byArr = rwSendData("00b0840901");
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 读出错
						}
					} catch (Exception e) {
						return 10;
					}
					if((readCard.byRecv[4] & 0xff) != 0x5b) return 5;			// 卡错
					byte[] byIChInfo = new byte[1024];							// IC卡信息
					String WriteInfo = "";										// 写卡信息
					// 向下发送新的指令
					byArr = rwSendData("00b0830030");
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 11;		// 读出错
						}
					} catch (Exception e) {
						return 11;
					}
					byte[] bTemp = new byte[128];
					bTemp = readCard.byRecv;
					int blength1 = readCard.intRecv;
					System.arraycopy(bTemp, 4, byIChInfo, 0, blength1-7);
					WriteInfo = Hex.bytesToHexString(byIChInfo, blength1-7);	// 取得IC卡信息
					// 向下发送新的指令
					byArr = rwSendData("00b083302E");
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 12;		// 读出错
						}
					} catch (Exception e) {
						return 12;
					}
					bTemp = new byte[128];
					bTemp = readCard.byRecv;
					int blength2 = readCard.intRecv;
					
					byte[] bTemps = new byte[128];
					System.arraycopy(bTemp, 4, bTemps, 0, blength2-7);
					System.arraycopy(bTemp, 4, byIChInfo, blength1-7, blength2-7);
					WriteInfo = WriteInfo + Hex.bytesToHexString(bTemps, blength2-7);
					// 向下发送新的指令
					byArr = rwSendData("00b0005E32");
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 10;		// 读出错
						}
					} catch (Exception e) {
						return 10;
					}
					bTemp = new byte[128];
					bTemp = readCard.byRecv;
					int blength3 = readCard.intRecv;
					System.arraycopy(bTemp, 4, byIChInfo, blength1+blength2-14, blength3-7);
					// 向下发送新的指令
					byArr = rwSendData("00b0009029");
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 11;
						}
					} catch (Exception e) {
						return 11;
					}
					bTemp = new byte[128];
					bTemp = readCard.byRecv;
					int blength4 = readCard.intRecv;
					System.arraycopy(bTemp, 4, byIChInfo, blength1+blength2+blength3-21, blength4-7);
					// 开始写卡操作
					strarray = wriCard.changeMeterParm.split("\\|");
					// 发表剩余水量
					strTemp = String.format("%.02f", Double.valueOf(strarray[0]));
					String strT1 = strTemp.split("\\.")[0];
					String strT2 = strTemp.split("\\.")[1];
					Long l1 ;
					Long l2 ;
					Long l3 ;
					Long l4 ;
					l1 = (Long.valueOf(strT1)/256/256)%256 ;			// 三字节
					l2 = (Long.valueOf(strT1)/256)%256 ;
					l3 = Long.valueOf(strT1)%256 ;
					l4 = Long.valueOf(strT2) ;
					strTemp = Hex.longToHexString(l1);
					strTemp = strTemp + Hex.longToHexString(l2);
					strTemp = strTemp + Hex.longToHexString(l3);
					strTemp = strTemp + Hex.longToHexString(l4);
					
					WriteInfo = WriteInfo.substring(0, 10) + strTemp + WriteInfo.substring(18);
					// 发表累计已用
					strTemp = String.format("%.02f", Double.valueOf(strarray[1]));
					strT1 = strTemp.split("\\.")[0];
					strT2 = strTemp.split("\\.")[1];
					l1 = (Long.valueOf(strT1)/256/256)%256 ;			// 三字节
					l2 = (Long.valueOf(strT1)/256)%256 ;
					l3 = Long.valueOf(strT1)%256 ;
					l4 = Long.valueOf(strT2) ;
					strTemp = Hex.longToHexString(l1);
					strTemp = strTemp + Hex.longToHexString(l2);
					strTemp = strTemp + Hex.longToHexString(l3);
					strTemp = strTemp + Hex.longToHexString(l4);
					WriteInfo = WriteInfo.substring(0, 26) + strTemp + WriteInfo.substring(34);
					// 累计已用透支次数
					WriteInfo = WriteInfo.substring(0, 34) + Hex.longToHexString(Long.valueOf(strarray[2])) + WriteInfo.substring(36);
					// 售卡时间
					strTemp = Hex.intToHexString(Integer.valueOf(strarray[3].substring(0, 2)));			// 年
					strTemp += Hex.intToHexString(Integer.valueOf(strarray[3].substring(2, 4)));				// 月
					strTemp += Hex.intToHexString(Integer.valueOf(strarray[3].substring(4, 6)));				// 日
					strTemp += Hex.intToHexString(Integer.valueOf(strarray[3].substring(6, 8)));				// 时
					strTemp += Hex.intToHexString(Integer.valueOf(strarray[3].substring(8, 10)));			// 分
					strTemp += Hex.intToHexString(Integer.valueOf(strarray[3].substring(10, 12)));		// 秒
					WriteInfo = WriteInfo.substring(0, 40) + strTemp + WriteInfo.substring(52);
					// 上次上报量
					WriteInfo = WriteInfo.substring(0, 58) + Hex.longToHexString(Long.valueOf(strarray[4])) + WriteInfo.substring(60);
					// 发表剩余上报量
					WriteInfo = WriteInfo.substring(0, 60) + Hex.longToHexString(Long.valueOf(strarray[5])) + WriteInfo.substring(62);
					// 累计购水量
					WriteInfo = WriteInfo.substring(0, 62) + Hex.longToHexString(Long.valueOf(strarray[6])) + WriteInfo.substring(64);
					// 向下发送新的指令
					byArr = rwSendData("00d6830020" + WriteInfo.substring(0, 64));
					//获得输出流
					try {
						outputStream.write(byArr, 0, byArr.length);
						iRet = getReadData(inputStream, outputStream, readCard);
						if(iRet != 0){
							if (iRet == -2) return -2;
							return 13;		// 写出错
						}
					} catch (Exception e) {
						return 13;
					}
					// 水卡气卡类型
					if(byIChInfo[45] == 0x01){	// 气卡
						// 向下发送新的指令
						byArr = rwSendData("00b0850002");
						//获得输出流
						try {
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2) return -2;
								return 14;		// 读出错
							}
						} catch (Exception e) {
							return 14;
						}
						if((readCard.byRecv[4] & 0xff) != 0xAA || (readCard.byRecv[5] & 0xff) != 0x55) return 0;		// 没有递增单元
						// 计算topup实体地址
						int topupAddrNum = 0;
						topupAddrNum = 53 + byIChInfo[51]*2 + byIChInfo[52+ byIChInfo[51]*2] * 24 ;
						// 发表剩余量
						strTemp = String.format("%.02f", Double.valueOf(strarray[7]));
						strT1 = strTemp.split("\\.")[0];
						strT2 = strTemp.split("\\.")[1];
						l1 = (Long.valueOf(strT1)/256/256)%256 ;			// 三字节
						l2 = (Long.valueOf(strT1)/256)%256 ;
						l3 = Long.valueOf(strT1)%256 ;
						l4 = Long.valueOf(strT2) ;
						strTemp = Hex.longToHexString(l1);
						strTemp = strTemp + Hex.longToHexString(l2);
						strTemp = strTemp + Hex.longToHexString(l3);
						strTemp = strTemp + Hex.longToHexString(l4);
						
						// 向下发送新的指令
						byArr = rwSendData("00d683" + Hex.intToHexString(topupAddrNum) + "04" + strTemp);
						//获得输出流
						try {
							outputStream.write(byArr, 0, byArr.length);
							iRet = getReadData(inputStream, outputStream, readCard);
							if(iRet != 0){
								if (iRet == -2) return -2;
								return 15;		// 写出错
							}
						} catch (Exception e) {
							return 15;
						}
						
						if("1".equals(strarray[8])){
							// 向下发送发放命令
							strTemp = "00d685c107aa5500" + Hex.intToHexString(Integer.valueOf(strarray[9])) + Hex.intToHexString(Integer.valueOf(strarray[10])) + Hex.intToHexString(Integer.valueOf(strarray[11])) + Hex.intToHexString(Integer.valueOf(strarray[12]));
							byArr = rwSendData(strTemp);
							//获得输出流
							try {
								outputStream.write(byArr, 0, byArr.length);
								iRet = getReadData(inputStream, outputStream, readCard);
								if(iRet != 0){
									if (iRet == -2) return -2;
									return 16;		// 写出错
								}
							} catch (Exception e) {
								return 16;
							}
						}
					}
				}
				else{		// 卡类错
					return 5;
				}
				
			}
		} catch (Exception e) {
			return -1;// 其它错误
		}
		return 0;
	}
}
