package com.af.plugins.android.zt;

import com.szzt.sdk.device.card.ContactlessCardReader;
import com.szzt.sdk.device.card.SmartCardReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class BlueRW {

    static class FakeInputStream {}

    /**
     * 缓存待发送的指令，由读卡器transmit发出
     */
    static class FakeOutputStream {
        private byte[] cache;

        public void write(byte[] by, int i, int length) {
            cache = by;
        }
    }

    private FakeInputStream inputStream = new FakeInputStream();
    private FakeOutputStream outputStream = new FakeOutputStream();

    public ContactlessCardReader rfReader;
    public SmartCardReader icReader;
    public int defaultReaderNo = 0;
    public int isRfOrCpu;                   //是否是cpu卡指令

    /**清卡
     * -1  处理异常；
     * -2  数据读取错误；
     * 2 选择文件失败；
     * 3 选择M1应用错误；  4 读M1文件错误；
     * 5 M1卡类型错误；    6 读取密钥状态失败；
     * 7 读出随机数失败；  8 连接远程服务器错误；
     * 9 服务器返回密钥错误；    10 卡验证失败；
     * 11 卡写密钥错误；   12 远程服务器鉴权错误；
     * 13 卡写密钥错误；
     */
    public int clearRfCard(ReadCard card, WriCard writeCard) {
        int nState = 0;
        byte byRecv[] = new byte[64];
        String strMon = null, strCardMon = null, strRadom = null;
        boolean boIsOldAKEY = true;

        try {
            String strFW = card.strRecv.substring(8, card.strRecv.length() - 2);

            // 执行读取资产号指令
            if (strFW.length() < 30) {
                byRecv = rwSendData("80AA4C4B10");
                try {
                    outputStream.write(byRecv, 0, byRecv.length);
                    nState = getReadData(inputStream, outputStream, card);
                    if (nState == 0) {
                        String strFW1 = card.strRecv.substring(8, card.strRecv.length() - 6);
                        if (strFW1.length() > 16) {
                            strFW = strFW1;
                        }
                    } else if (nState == -2) {
                        return nState;
                    }
                } catch (Exception e) {
                    return 2;
                }
            }

            // 执行选择文件指令
            byRecv = rwSendData("00a40000023f01");
            try {
                outputStream.write(byRecv, 0, byRecv.length);
                nState = getReadData(inputStream, outputStream, card);
                if (nState != 0) {
                    return (nState == -2) ? nState : 2;
                }
            } catch (Exception e) {
                return 2;
            }

            // 选M1卡应用
            byRecv = rwSendData("00a40000020021");
            try {
                outputStream.write(byRecv, 0, byRecv.length);
                nState = getReadData(inputStream, outputStream, card);
                if (nState != 0) {
                    return (nState == -2) ? nState : 3;
                }
            } catch (Exception e) {
                return 3;
            }

            // 读M1卡文件
            byRecv = rwSendData("00b0000b01");
            try {
                outputStream.write(byRecv, 0, byRecv.length);
                nState = getReadData(inputStream, outputStream, card);
                if (nState != 0) {
                    return (nState == -2) ? nState : 4;
                }
            } catch (Exception e) {
                return 4;
            }

            // 分析读出的类型标志
            if (card.byRecv[4] != (byte) 0x22) {
                return 5;
            }

            // 分析密钥是否是初始密钥
            byRecv = rwSendData("805c000204");
            try {
                outputStream.write(byRecv, 0, byRecv.length);
                nState = getReadData(inputStream, outputStream, card);
                if (nState != 0) {
                    if (nState == -2) {
                        return nState;
                    } else {
                        // 读取记录
                        byRecv = rwSendData("00b2011404");
                        try {
                            outputStream.write(byRecv, 0, byRecv.length);
                            nState = getReadData(inputStream, outputStream, card);
                            if (nState != 0) {
                                return (nState == -2) ? nState : 6;
                            } else {
                                boIsOldAKEY = false;
                            }
                        } catch (Exception e) {
                            return 6;
                        }
                    }
                } else {
                    boIsOldAKEY = true;
                }
            } catch (Exception e) {
                return 6;
            }

            // 截取读出的数据
            strMon = card.strRecv.substring(8, card.strRecv.length() - 6);

            // 计算卡内数值（3字节，高位在前）
            long lMon = (card.byRecv[4] & 0xff) * 256 * 256
                    + (card.byRecv[5] & 0xff) * 256
                    + (card.byRecv[6] & 0xff);
            strCardMon = lMon + "";

            // 读取随机数
            byRecv = rwSendData("0084000008");
            try {
                outputStream.write(byRecv, 0, byRecv.length);
                nState = getReadData(inputStream, outputStream, card);
                if (nState != 0) {
                    if (nState == -2) {
                        return nState;
                    } else {
                        return 7;
                    }
                }
            } catch (Exception e) {
                return 7;
            }
            strRadom = card.strRecv.substring(8, card.strRecv.length() - 6);

            // 连接远程服务器，请求密钥
            try {
                int nFlag = 0;
                nFlag = connectSocket(getIP(writeCard.serverIP));
                if (nFlag != 0) {
                    return 8;
                }
            } catch (Exception e) {
                return 8;
            }
            byte session[] = new byte[512];

            // 请求一密钥
            String str = strFW + "|" + strRadom + "|3|;";
            String strLength = String.valueOf(str.length());
            strLength = addZeroForNum(strLength, 4);
            str = "683002" + strLength + str + "AA16";
            session = str.getBytes();
            try {
                outStream.write(session, 0, session.length);
                if (!socket.isClosed()) {
                    byte[] data = new byte[1024];
                    int nNum = inStream.read(data);
                    if (nNum <= 0) {
                        closeSocket();
                        return 9;
                    }
                    String strRead = new String(data);
                    strRead = String.copyValueOf(strRead.toCharArray(), 0, nNum);
                    if (!strRead.contains("683082") || !strRead.contains(";")) {
                        closeSocket();
                        return 9;
                    }
                    strRadom = strRead.substring(10, strRead.length() - 6);
                }
            } catch (Exception e) {
                closeSocket();
                return 9;
            }
            closeSocket();

            // 执行验证
            byRecv = rwSendData(strRadom);
            try {
                outputStream.write(byRecv, 0, byRecv.length);
                nState = getReadData(inputStream, outputStream, card);
                if (nState != 0) {
                    if (nState == -2) {
                        return nState;
                    } else {
                        closeSocket();
                        return 10;
                    }
                }
            } catch (Exception e) {
                return 10;
            }

            // 开始卡一写操作
            if (boIsOldAKEY) {
                // 写入密钥
                str = "805001020B01" + strMon + "112233445566";
                byRecv = rwSendData(str);
                try {
                    outputStream.write(byRecv, 0, byRecv.length);
                    nState = getReadData(inputStream, outputStream, card);
                    if (nState != 0) {
                        if (nState == -2) {
                            return nState;
                        } else {
                            closeSocket();
                            return 11;
                        }
                    }
                } catch (Exception e) {
                    return 11;
                }

                strRadom = card.strRecv.substring(8, card.strRecv.length() - 6);
                // 连接远程服务器写密钥
                try {
                    int nFlag;
                    nFlag = connectSocket(getIP(writeCard.serverIP));
                    if (nFlag != 0) {
                        return 8;
                    }
                } catch (Exception e) {
                    return 8;
                }

                // 请求验证密钥
                str = strRadom + "|" + strCardMon + "|;";
                strLength = String.valueOf(str.length());
                strLength = addZeroForNum(strLength, 4);
                str = "683005" + strLength + str + "AA16";
                session = str.getBytes();
                try {
                    outStream.write(session, 0, session.length);
                    if (!socket.isClosed()) {
                        byte[] data = new byte[1024];
                        int nNum = inStream.read(data);
                        if (nNum > 0) {
                            String strRead = new String(data);
                            strRead = String.copyValueOf(strRead.toCharArray(), 0, nNum);
                            if (!strRead.contains("683085") || !strRead.contains(";")) {
                                closeSocket();
                                return 12;
                            }
                            strRadom = strRead.substring(10, strRead.length() - 6);
                        }
                    }
                } catch (Exception e) {
                    closeSocket();
                    return 12;
                }

                closeSocket();
            } else {
                // 连接远程服务器，请求密钥
                try {
                    int nFlag;
                    nFlag = connectSocket(getIP(writeCard.serverIP));
                    if (nFlag != 0) {
                        return 8;
                    }
                } catch (Exception e) {
                    return 8;
                }

                str = strMon + "|" + strCardMon + "|;";
                strLength = String.valueOf(str.length());
                strLength = addZeroForNum(strLength, 4);
                str = "683006" + strLength + str + "AA16";
                session = str.getBytes();
                try {
                    outStream.write(session, 0, session.length);
                    if (!socket.isClosed()) {
                        byte[] data = new byte[1024];
                        int nNum;
                        nNum = inStream.read(data);
                        if (nNum > 0) {
                            String strRead = new String(data);
                            strRead = String.copyValueOf(strRead.toCharArray(), 0, nNum);
                            if (!strRead.contains("683086") || !strRead.contains(";")) {
                                closeSocket();
                                return 12;
                            }
                            strRadom = strRead.substring(10, strRead.length() - 6);
                        }
                    }
                } catch (Exception e) {
                    closeSocket();
                    return 12;
                }
                closeSocket();
            }


            // 写入密钥
            byRecv = rwSendData(strRadom);
            try {
                outputStream.write(byRecv, 0, byRecv.length);
                nState = getReadData(inputStream, outputStream, card);
                if (nState != 0) {
                    if (nState == -2) {
                        return nState;
                    } else {
                        return 13;
                    }
                }
            } catch (Exception e) {
                return 13;
            }

            return 0;

        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * @param card        得到数据
     * @return 0 读卡正常      -1 读卡错误
     */
    private int getReadData(FakeInputStream inputStream, FakeOutputStream outputStream, ReadCard card) {
        // 设置接收数据缓冲区
        byte[] b;
        b = new byte[64];
        int nBagLength = 0;
        if (isRfOrCpu == 0) {
            nBagLength = rfReader.transmit(outputStream.cache, b);
            if (nBagLength < 2) {
                return -1;
            }
        } else {
            nBagLength = icReader.transmit(defaultReaderNo, outputStream.cache, b);
            if (nBagLength < 2) {
                return -1;
            }

        }

        if (((b[nBagLength - 2] & 0xff) == 0x90 && (b[nBagLength - 1] & 0xff) == 0x00)
                || ((b[nBagLength - 2] & 0xff) == 0x6a && (b[nBagLength - 1] & 0xff) == 0x83)) {
            byte[] ret = new byte[b.length + 5];
            System.arraycopy(b, 0, ret, 4, b.length);
            card.byRecv = ret;
            card.intRecv = card.byRecv.length;
            card.strRecv = Hex.bytesToHexString(ret, card.byRecv.length);
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * 前补0至strLength长度
     */
    private String addZeroForNum(String str, int strLength) {
        int strLen = str.length();
        StringBuffer sb = null;
        while (strLen < strLength) {
            sb = new StringBuffer();
            sb.append("0").append(str);
            str = sb.toString();
            strLen = str.length();
        }
        return str;
    }


    /**
     * 返回表状态
     */
    private String getMeterState(byte byStatic, byte byValve) {
        String strTemp = "";

        if ((byStatic & 0x01) != 0)
            strTemp += "无气量  ";
        if ((byStatic & 0x02) != 0)
            strTemp += "安检  ";
        if ((byStatic & 0x04) != 0)
            strTemp += "掉电  ";
        if ((byStatic & 0x08) != 0)
            strTemp += "过流  ";
        if ((byStatic & 0x10) != 0)
            strTemp += "死表2 ";
        if ((byStatic & 0x20) != 0)
            strTemp += "死表1后开阀  ";
        if ((byStatic & 0x40) != 0)
            strTemp += "死表1 ";
        if ((byStatic & 0x80) != 0)
            strTemp += "泄露  ";

        if ((byValve & 0x01) != 0)
            strTemp += "关阀  ";
        if ((byValve & 0x04) != 0)
            strTemp += "低电1 ";
        if ((byValve & 0x08) != 0)
            strTemp += "磁干扰  ";
        if ((byValve & 0x20) != 0)
            strTemp += "低电2 ";
        if ((byValve & 0x80) != 0)
            strTemp += "欠量 ";

        if (strTemp == "") {
            strTemp = "正常";
        }
        return strTemp;
    }

    /**
     * 发送数据
     */
    private byte[] rwSendData(String strDataString) {
        byte[] byTemp = new byte[64];
        byTemp = Hex.HexStringBytes(strDataString);
        return byTemp;
    }

    /**
     * 发送指令
     */
    private byte[] rwSendDataCPU(String strDataString) {
        byte[] byTemp = new byte[64];
        byTemp = Hex.HexStringBytes(strDataString);
        return byTemp;
    }

    private Socket socket = null;
    private OutputStream outStream = null;
    private InputStream inStream = null;

    private int connectSocket(String strIp) {
        int nState = 0;
        try {

            String[] strList = strIp.split("\\:");
            InetAddress serverAddr = InetAddress.getByName(strList[0]);
            socket = new Socket(serverAddr, Integer.valueOf(strList[1]));

            if (socket.isConnected()) {
                outStream = socket.getOutputStream();
                inStream = socket.getInputStream();
                nState = 0;
            } else {
                if (this.socket != null) {
                    this.socket.close();
                    this.socket = null;
                }
                nState = -1;
            }
        } catch (Exception e) {
            socket = null;
            nState = -1;
        }

        return nState;
    }

    private void closeSocket() {
        try {
            socket.shutdownInput();
            socket.shutdownOutput();
            outStream.close();
            outStream = null;
            inStream.close();
            inStream = null;
            socket.close();
            socket = null;
        } catch (IOException e) {
        }
    }

    private String getIP(String strUrl) {
        InetAddress x;
        try {
            String[] strList = strUrl.split("\\:");
            x = InetAddress.getByName(strList[0]);
            String ip = x.getHostAddress();
            ip = ip + ":" + strList[1];
            return ip;

        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return "203.0.113.10:5002";
    }

}
