package com.af.plugins.android.zt;

public class BlueRW {

	private FakeInputStream inputStream = new FakeInputStream();
	private FakeOutputStream outputStream = new FakeOutputStream();
	public int isRfOrCpu;

	public int readRfCard(ReadCard readCard) {

		byte[] buff;

		try {

			if (isRfOrCpu == 0) {
				readCard.IsRfOrCpu = 0;

				// 选择主文件
				buff = rwSendData("00a40000023f00");

				try {
					outputStream.write(buff, 0, buff.length);

					int temp = getReadData(inputStream, outputStream, readCard);

					if (temp != 0) {
						// Read data error.
						if (temp == -2)
							return -2;
						else
							return 2;
					}
				} catch (Exception e) {
					return 2;
				}

				buff = rwSendData("00a40000023f01");

				// 选择中间目录

				try {
					outputStream.write(buff, 0, buff.length);

					int temp = getReadData(inputStream, outputStream, readCard);

					if (temp != 0) {
						// Read data error.
						if (temp == -2)
							return -2;
						else
							return 3;
					}
				} catch (Exception e) {
					return 3;
				}

				buff = rwSendData("00a40000020021");

				// 选择公共目录

				try {
					outputStream.write(buff, 0, buff.length);

					int temp = getReadData(inputStream, outputStream, readCard);

					if (temp != 0) {
						// Read data error.
						if (temp == -2)
							return -2;
						else
							return 4;
					}
				} catch (Exception e) {
					return 4;
				}

				buff = rwSendData("00b000000c");

				// 读卡序列号

				try {
					outputStream.write(buff, 0, buff.length);

					int temp = getReadData(inputStream, outputStream, readCard);

					if (temp != 0) {
						// Read data error.
						if (temp == -2)
							return -2;
						else
							return 5;
					}
				} catch (Exception e) {
					return 5;
				}

				readCard.cardNum = Hex.intToHexString(readCard.byRecv[4] & 0xFF)
						+ Hex.intToHexString(readCard.byRecv[5] & 0xFF)
						+ Hex.intToHexString(readCard.byRecv[6] & 0xFF)
						+ Hex.intToHexString(readCard.byRecv[7] & 0xFF)
						+ Hex.intToHexString(readCard.byRecv[8] & 0xFF);

				// 读卡类型
				switch (readCard.byRecv[15]) {

				case 3: {
					readCard.cardType = "参数设置卡";
					readCard.intCardType = 4;

					// 选择中间文件
					boolean NoZJFile = false;
					buff = rwSendData("00a4000002000b");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								NoZJFile = true;
						}
					} catch (Exception e) {
						return 8;
					}

					byte[] ZTRecv = new byte[512];

					if (!NoZJFile) {
						buff = rwSendData("00b000002A");
						buff[0] = 7;
						buff[1] = 6;
						buff[2] = 2;
						buff[3] = 0;
						buff[4] = -80;
						buff[5] = 0;
						buff[6] = 0;
						buff[7] = 42;
						buff[8] = -23;

						rwSendData("00b000002A");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 9;
							}
						} catch (Exception e) {
							return 9;
						}

						byte[] byTemp = new byte[128];
						byTemp = readCard.byRecv;
						int recvLen1 = readCard.intRecv;

						System.arraycopy(byTemp, 4, ZTRecv, 0, recvLen1 - 7);

						buff = rwSendData("00b0002A2A");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 10;
							}
						} catch (Exception e) {
							return 10;
						}

						byTemp = new byte[128];
						byTemp = readCard.byRecv;
						int recvLen2 = readCard.intRecv;

						System.arraycopy(byTemp, 4, ZTRecv, recvLen1 - 7, recvLen2 - 7);

						buff = rwSendData("00b0005435");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 11;
							}
						} catch (Exception e) {
							return 11;
						}

						byTemp = new byte[128];
						byTemp = readCard.byRecv;

						System.arraycopy(byTemp, 4, ZTRecv, recvLen1 + recvLen2 - 14, readCard.intRecv - 7);

						readCard.cardDate = Integer.toHexString(ZTRecv[0] & 0xFF) + "-" + Integer.toHexString(ZTRecv[1] & 0xFF) + "-" + Integer.toHexString(ZTRecv[2] & 0xFF);

						if (ZTRecv[4] == 0) {
							readCard.priceParm = "0";

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x0C + ZTRecv[0x0A] * 0x02], ZTRecv[0x0D + ZTRecv[0x0A] * 0x02]);

							if (ZTRecv[5] == 1) {
								readCard.priceParm += "$" + "1";

								readCard.priceParm += "$" + String.format("%02d-%02d-%02d %02d:00:00", ZTRecv[6], ZTRecv[7], ZTRecv[8], ZTRecv[9]);

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x18 + ZTRecv[0x0A] * 0x02], ZTRecv[0x19 + ZTRecv[0x0A] * 0x02]);
							} else {
								readCard.priceParm += "$" + "0";

							}
						} else {
							readCard.priceParm = "1";

							readCard.priceParm += "$" + "月启用和类型";

							for (int i = 0; i < ZTRecv[0x0A]; i++) {

								readCard.priceParm += "" + "$" + String.format("%d月%d日启用单价类型%d", (ZTRecv[0x0B + 2 * i] & 0xFF & 0xF0) >> 4, ZTRecv[0x0C + 2 * i] & 0xFF, (ZTRecv[0x0B + 2 * i] & 0xFF & 0x0F) + 1);
							}

							if (ZTRecv[5] == 1) {
								readCard.priceParm += "$" + "1";

								readCard.priceParm += "$" + String.format("%02d-%02d-%02d %02d：00:00", ZTRecv[6], ZTRecv[7], ZTRecv[8], ZTRecv[9]);
							} else {
								readCard.priceParm += "$" + "0";
							}

							for (int i = 0; i < ZTRecv[0x0B + ZTRecv[0x0A] * 0x02]; i++) {

								readCard.priceParm += "" + "$" + String.format("%d", i + 1);

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x0C + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x0D + ZTRecv[0x0A] * 0x02 + i * 0x18]);

								readCard.priceParm += "" + "$" + ((ZTRecv[0x0E + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x0F + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x10 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x11 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x12 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

								readCard.priceParm += "" + "$" + ((ZTRecv[0x13 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x14 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x15 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x16 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x17 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

								if (ZTRecv[5] == 1) {
									readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x18 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x19 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

									readCard.priceParm += "" + "$" + ((ZTRecv[0x1A + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x1B + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x1C + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

									readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x1D + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x1E + ZTRecv[0x0A] * 0x02 + i * 0x18]);

									readCard.priceParm += "" + "$" + ((ZTRecv[0x1F + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x20 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x21 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

									readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x22 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x23 + ZTRecv[0x0A] * 0x02 + i * 0x18]);
								}

							}
						}

					} else {
						// 选择中间文件

						buff = rwSendData("00a40000020007");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 12;
							}
						} catch (Exception e) {
							return 12;
						}

						buff = rwSendData("00b0000028");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 13;
							}
						} catch (Exception e) {
							return 13;
						}

						byte[] byTemp = new byte[128];
						byTemp = readCard.byRecv;
						int recvLen1 = readCard.intRecv;

						System.arraycopy(byTemp, 4, ZTRecv, 0, recvLen1 - 7);

						buff = rwSendData("00b0002828");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 14;
							}
						} catch (Exception e) {
							return 14;
						}

						byTemp = new byte[128];
						byTemp = readCard.byRecv;

						System.arraycopy(byTemp, 4, ZTRecv, recvLen1 - 7, readCard.intRecv - 7);

						if (ZTRecv[7] == 0) {
							readCard.priceParm = "0";

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[8], ZTRecv[9]);

							if (ZTRecv[20] == 1) {
								readCard.priceParm += "$" + "1";

								readCard.priceParm += "$" + String.format("%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[21], ZTRecv[22], ZTRecv[23], ZTRecv[24], ZTRecv[25], ZTRecv[26]);

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[27], ZTRecv[28]);

							} else {
								readCard.priceParm += "$" + "0";

							}
						} else if (ZTRecv[7] == 1) {
							readCard.priceParm = "1";

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[8], ZTRecv[9]);

							readCard.priceParm += "" + "$" + ((ZTRecv[10] & 0xFF) * 256 * 256 + (ZTRecv[11] & 0xFF) * 256 + (ZTRecv[12] & 0xFF));

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[13], ZTRecv[14]);

							readCard.priceParm += "" + "$" + ((ZTRecv[15] & 0xFF) * 256 * 256 + (ZTRecv[16] & 0xFF) * 256 + (ZTRecv[17] & 0xFF));

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[18], ZTRecv[19]);

							if (ZTRecv[20] == 1) {
								readCard.priceParm += "" + "$" + String.format("%d%02d-%02d-%02d %02d:%02d:%02d", 20, ZTRecv[21], ZTRecv[22], ZTRecv[23], ZTRecv[24], ZTRecv[25], ZTRecv[26]);

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[27], ZTRecv[28]);

								readCard.priceParm += "" + "$" + ((ZTRecv[29] & 0xFF) * 256 * 256 + (ZTRecv[30] & 0xFF) * 256 + (ZTRecv[31] & 0xFF));

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[32], ZTRecv[33]);

								readCard.priceParm += "" + "$" + ((ZTRecv[34] & 0xFF) * 256 * 256 + (ZTRecv[35] & 0xFF) * 256 + (ZTRecv[36] & 0xFF));

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[37], ZTRecv[38]);
							}
						}

					}

					buff = rwSendData("00b088000F");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 15;
						}
					} catch (Exception e) {
						return 15;
					}

					if (readCard.byRecv[4] == 1) {
						readCard.stateParm = "1";
					} else {
						readCard.stateParm = "0";
					}
					readCard.stateParm += "$" + (readCard.byRecv[5] & 0x000000FF); // 剩余补卡次数
					readCard.stateParm += "$" + (readCard.byRecv[6] & 0x000000FF);
					if (readCard.byRecv[7] == 1) {
						readCard.stateParm += "$" + "1"; // 是否异常
					} else {
						readCard.stateParm += "$" + "0"; // 是否异常
					}
					readCard.stateParm += "$" + ((readCard.byRecv[8] & 0xFF) * 256 * 256 + (readCard.byRecv[9] & 0xFF) * 256 + (readCard.byRecv[10] & 0xFF));

					buff = rwSendData("00b088200c");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 16;
						}
					} catch (Exception e) {
						return 16;
					}

					readCard.IsCardChackBad = 0; // 清零, 检表未损坏
					if (( readCard.byRecv[4] & 0xFF ) == 0xAA && ( readCard.byRecv[5] & 0xFF ) == 0x55) {
						readCard.IsCardChackBad = 1;
						readCard.JTLJParm = String.valueOf( ( readCard.byRecv[6] & 0xFF ) * 256 + ( readCard.byRecv[7] & 0xFF ) ); // 阶梯累计
						readCard.cardCheckYear =  String.valueOf(readCard.byRecv[8]); // 周期年
						readCard.cardCheckDay = String.valueOf( ( readCard.byRecv[9] & 0xFF ) * 256 + ( readCard.byRecv[10] & 0xFF ) ); // 周期天数
						readCard.cardBadYear =  String.valueOf(readCard.byRecv[11]) ; // 补偿年份
						readCard.cardBadDay =  String.valueOf( ( readCard.byRecv[12] & 0xFF ) * 256 + ( readCard.byRecv[13] & 0xFF ) ); // 补偿天数
						readCard.cardWarnQL1 =  String.valueOf(readCard.byRecv[14]); // 报警气量1
						readCard.cardWarnQL2 =  String.valueOf(readCard.byRecv[15]); // 报警气量2
					}

					break;
				}

				case 4: {
					readCard.cardType = "测试卡";
					readCard.intCardType = 5;
					buff = rwSendData("805c000204");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 21;
						}
					} catch (Exception e) {
						return 21;
					}

					double JZTemp;

					if ((readCard.byRecv[4] & 0x80) != 0) {
						readCard.byRecv[4] = (byte) ~readCard.byRecv[4];

						readCard.byRecv[5] = (byte) ~readCard.byRecv[5];

						readCard.byRecv[6] = (byte) ~readCard.byRecv[6];

						JZTemp = -((readCard.byRecv[4] & 0xFF) * 256 * 256 + (readCard.byRecv[5] & 0xFF) * 256 + (readCard.byRecv[6] & 0xFF) + (readCard.byRecv[7] & 0xFF) / 100.0);
					} else {
						JZTemp = ((readCard.byRecv[4] & 0xFF) * 256 * 256 + (readCard.byRecv[5] & 0xFF) * 256 + (readCard.byRecv[6] & 0xFF) + (readCard.byRecv[7] & 0xFF) / 100.0);
					}

					readCard.remainAmount = String.format("%.02f", JZTemp);

					buff = rwSendData("00b0840009");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 22;
						}
					} catch (Exception e) {
						return 22;
					}

					readCard.priceParm = String.format("%d.%02d", readCard.byRecv[11], readCard.byRecv[12]);

					break;
				}

				case 5:
					readCard.cardType = "时间设置卡";
					readCard.intCardType = 6;
					buff = rwSendData("00b0840007");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 23;
						}
					} catch (Exception e) {
						return 23;
					}

					readCard.dateParm = String.format("%02d%02d-%02d-%02d %02d:%02d:%02d", (readCard.byRecv[4] & 0xFF), (readCard.byRecv[5] & 0xFF), (readCard.byRecv[6] & 0xFF), (readCard.byRecv[7] & 0xFF), (readCard.byRecv[8] & 0xFF), (readCard.byRecv[9] & 0xFF), (readCard.byRecv[10] & 0xFF));

					break;

				case 6:
					readCard.cardType = "恢复卡";
					readCard.intCardType = 7;

					break;

				case 7: {
					readCard.cardType = "检测卡";
					readCard.intCardType = 8;
					// 选择中间文件
					buff = rwSendData("00a40000020003");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 6;
						}
					} catch (Exception e) {
						return 6;
					}

					byte[] ZTRecv = new byte[1024];

					buff = rwSendData("00b0000030");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 7;
						}
					} catch (Exception e) {
						return 7;
					}

					byte[] byTemp = new byte[128];
					byTemp = readCard.byRecv;
					int recvLen1 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, 0, recvLen1 - 7);

					buff = rwSendData("00b000302E");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 8;
						}
					} catch (Exception e) {
						return 8;
					}

					byTemp = new byte[128];
					byTemp = readCard.byRecv;
					int recvLen2 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, recvLen1 - 7, recvLen2 - 7);

					buff = rwSendData("00b0005E32");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 9;
						}
					} catch (Exception e) {
						return 9;
					}

					byTemp = new byte[128];
					byTemp = readCard.byRecv;
					int recvLen3 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, recvLen1 + recvLen2 - 14, recvLen3 - 7);

					buff = rwSendData("00b0009029");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 10;
						}
					} catch (Exception e) {
						return 10;
					}

					byTemp = new byte[128];
					byTemp = readCard.byRecv;

					System.arraycopy(byTemp, 4, ZTRecv, recvLen1 + recvLen2 + recvLen3 - 21, readCard.intRecv - 7);

					double JZTemp;

					if (ZTRecv[37] == 0 && ZTRecv[38] == 0 && ZTRecv[39] == 0 && ZTRecv[40] == 0) {

						readCard.meterParm = "NO";
					} else {
						if ((ZTRecv[5] & 0x80) != 0) {

							ZTRecv[5] = (byte) ~ZTRecv[5];
							ZTRecv[6] = (byte) ~ZTRecv[6];
							ZTRecv[7] = (byte) ~ZTRecv[7];

							JZTemp = -((ZTRecv[5] & 0xFF) * 256 * 256 + (ZTRecv[6] & 0xFF) * 256 + (ZTRecv[7] & 0xFF) + (ZTRecv[8] & 0xFF) / 100.0);
						} else {
							JZTemp = ((ZTRecv[5] & 0xFF) * 256 * 256 + (ZTRecv[6] & 0xFF) * 256 + (ZTRecv[7] & 0xFF) + (ZTRecv[8] & 0xFF) / 100.0);
						}

						readCard.meterParm = String.format("%.02f", JZTemp);

						JZTemp = ((ZTRecv[9] & 0xFF) * 256 * 256 + (ZTRecv[10] & 0xFF) * 256 + (ZTRecv[11] & 0xFF) + (ZTRecv[12] & 0xFF) / 100.0);

						readCard.meterParm += "$" + String.format("%.02f", JZTemp);

						JZTemp = ((ZTRecv[13] & 0xFF) * 256 * 256 + (ZTRecv[14] & 0xFF) * 256 + (ZTRecv[15] & 0xFF) + (ZTRecv[16] & 0xFF) / 100.0);

						readCard.meterParm += "$" + String.format("%.02f", JZTemp);

						readCard.meterParm += "$" + (ZTRecv[17] & 0xFF);

						readCard.meterParm += "$" + String.format("%d.%02d", ZTRecv[18], ZTRecv[19]);
						readCard.meterParm += "$" + String.format("20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[20], ZTRecv[21], ZTRecv[22], ZTRecv[23], ZTRecv[24], ZTRecv[25]);
						readCard.meterParm += "$" + (ZTRecv[26] & 0xFF);
						readCard.meterParm += "$" + ((ZTRecv[27] & 0xFF) * 256 + (ZTRecv[28] & 0xFF));

						if (ZTRecv[29] == 1) {
							readCard.meterParm += "$" + "1";
							readCard.meterParm += "$" + (ZTRecv[30] & 0xFF);
							readCard.meterParm += "$" + (ZTRecv[31] & 0xFF);

						} else {
							readCard.meterParm += "$" + "0";
							readCard.meterParm += "$" + (ZTRecv[30] & 0xFF);
							readCard.meterParm += "$" + (ZTRecv[31] & 0xFF);
						}

						if (ZTRecv[32] == 1) {
							readCard.meterParm += "$" + "1";
							readCard.meterParm += "$" + ((ZTRecv[33] & 0xFF) * 256 * 256 + (ZTRecv[34] & 0xFF) * 256 + (ZTRecv[35] & 0xFF));

						} else {
							readCard.meterParm += "$" + "0";
							readCard.meterParm += "$" + ((ZTRecv[33] & 0xFF) * 256 * 256 + (ZTRecv[34] & 0xFF) * 256 + (ZTRecv[35] & 0xFF));
						}

						// 表地址
						readCard.meterParm += "$" + String.format("%02x%02x%02x%02x%02x", ZTRecv[36], ZTRecv[37], ZTRecv[38], ZTRecv[39], ZTRecv[40]);
						// 表状态
						readCard.meterParm += "$" + getMeterState(ZTRecv[41], ZTRecv[42]);
						if (ZTRecv[43] == 1) {
							readCard.meterParm += "$" + "1";
						} else {
							readCard.meterParm += "$" + "0";
						}

						if (ZTRecv[46] > 1 || ZTRecv[47] >= 50)
						{
							if (ZTRecv[45] == 0) {
								readCard.meterPriParm = "1$0";
								readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[46] & 0xFF), (ZTRecv[47] & 0xFF));

								if (ZTRecv[58] == 1) {
									readCard.meterPriParm += String.format("$20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[59], ZTRecv[60], ZTRecv[61], ZTRecv[62], ZTRecv[63], ZTRecv[64]);

									readCard.meterPriParm += String.format("%d.%02d", (ZTRecv[65] & 0xFF), (ZTRecv[66] & 0xFF));
								}
							} else if (ZTRecv[45] == 1) {
								readCard.meterPriParm = "1$1";
								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[46], ZTRecv[47]);
								readCard.meterPriParm += String.format("$%d", ((ZTRecv[48] & 0xFF) * 256 * 256 + (ZTRecv[49] & 0xFF) * 256 + (ZTRecv[50] & 0xFF)));

								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[51], ZTRecv[52]);
								readCard.meterPriParm += String.format("$%d", ((ZTRecv[53] & 0xFF) * 256 * 256 + (ZTRecv[54] & 0xFF) * 256 + (ZTRecv[55] & 0xFF)));

								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[56], ZTRecv[57]);
								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[77] * 256 * 256 + ZTRecv[78] * 256 + ZTRecv[79], ZTRecv[80]);

								if (ZTRecv[58] == 1) {

									readCard.meterPriParm += String.format("$20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[59], ZTRecv[60], ZTRecv[61], ZTRecv[62], ZTRecv[63], ZTRecv[64]);

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[65], ZTRecv[66]);

									readCard.meterPriParm += String.format("$%d", ((ZTRecv[67] & 0xFF) * 256 * 256 + (ZTRecv[68] & 0xFF) * 256 + (ZTRecv[69] & 0xFF)));

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[70], ZTRecv[71]);

									readCard.meterPriParm += String.format("$%d", ((ZTRecv[72] & 0xFF) * 256 * 256 + (ZTRecv[73] & 0xFF) * 256 + (ZTRecv[74] & 0xFF)));

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[72], ZTRecv[76]);

								}
							}
						}
						else
						{
							if (ZTRecv[51] < 12) {
								ZTRecv[51] = 12;
							}

							if (ZTRecv[45] == 0) {
								readCard.meterPriParm = "0$0";
								readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[77] & 0xFF), ZTRecv[78]);

								if (ZTRecv[46] == 1) {
									readCard.meterPriParm += String.format("$%02d-%02d-%02d %02d", (ZTRecv[47] & 0xFF), (ZTRecv[48] & 0xFF), (ZTRecv[49] & 0xFF), (ZTRecv[50] & 0xFF));

									readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[89] & 0xFF), (ZTRecv[90] & 0xFF));
								}
							} else {
								readCard.meterPriParm = "0$1";
								int i;
								for (i = 0; i < ZTRecv[51]; i++) {

									readCard.meterPriParm += String.format("$%d月%d日启用单价类型%d", (ZTRecv[0x34 + 2 * i] & 0xFF & 0xF0) >> 4, ZTRecv[0x35 + 2 * i] & 0xFF, (ZTRecv[0x34 + 2 * i] & 0xFF & 0x0F) + 1);
								}

								if (ZTRecv[46] == 1) {

									readCard.meterPriParm += String.format("$%02d-%02d-%02d %02d", (ZTRecv[47] & 0xFF), (ZTRecv[48] & 0xFF), (ZTRecv[49] & 0xFF), (ZTRecv[50] & 0xFF));
								}

								for (i = 0; i < ZTRecv[0x34 + ZTRecv[0x33] * 0x02]; i++) {

									readCard.meterPriParm += String.format("$%d", i + 1);

									readCard.meterPriParm += String.format("$单价1:%d.%02d", ZTRecv[0x35 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x36 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									readCard.meterPriParm += String.format("$用量1:%d", (ZTRecv[0x37 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x38 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x39 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

									readCard.meterPriParm += String.format("$单价2:%d.%02d", ZTRecv[0x3A + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x3B + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									readCard.meterPriParm += String.format("$用量2:%d", (ZTRecv[0x3C + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x3D + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x3E + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

									readCard.meterPriParm += String.format("$单价3:%d.%02d", ZTRecv[0x3F + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x40 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									if (ZTRecv[46] == 1) {

										readCard.meterPriParm += String.format("$新单价1:%d.%02d", ZTRecv[0x41 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x42 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

										readCard.meterPriParm += String.format("$新用量1:%d", (ZTRecv[0x43 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x44 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x45 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

										readCard.meterPriParm += String.format("$新单价2:%d.%02d", ZTRecv[0x46 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x47 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

										readCard.meterPriParm += String.format("$新用量2:%d", (ZTRecv[0x48 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0x000000FF) * 256 * 256 + (ZTRecv[0x49 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x4A + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

										readCard.meterPriParm += String.format("$新单价3:%d.%02d", ZTRecv[0x4B + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x4C + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);
									}
								}
								readCard.meterPriParm += String.format("阶段累计:%d.%02d", (ZTRecv[0x35 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0x000000FF) * 256 * 256 + (ZTRecv[0x36 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0x000000FF) * 256 + (ZTRecv[0x37 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF), ZTRecv[0x38 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);
							}

							if (ZTRecv[45] == 1) {

								buff = rwSendData("00b0850020");

								try {
									outputStream.write(buff, 0, buff.length);

									int temp = getReadData(inputStream, outputStream, readCard);

									if (temp != 0) {
										// Read data error.
										if (temp == -2)
											return -2;
										else
											return 11;
									}
								} catch (Exception e) {
									return 11;
								}

								if ((readCard.byRecv[4] & 0xFF) == 0xAA && (readCard.byRecv[5] & 0xFF) == 0x55) {
									if (readCard.byRecv[6] == 1) {
										readCard.newPriParm = "1";
										readCard.newPriParm += "|" + readCard.byRecv[7] + "|";

										for (int i = 0; i < readCard.byRecv[8]; i++) {

											if (i < readCard.byRecv[8] - 1) {
												readCard.newPriParm += String.format("%d-%d-%d\r\n", (readCard.byRecv[9 + 2 * i] & 0xF0) >> 4, readCard.byRecv[10 + 2 * i], (readCard.byRecv[9 + 2 * i] & 0x0F) + 1) + ",";
											} else {
												readCard.newPriParm += String.format("%d-%d-%d\r\n", (readCard.byRecv[9 + 2 * i] & 0xF0) >> 4, readCard.byRecv[10 + 2 * i], (readCard.byRecv[9 + 2 * i] & 0x0F) + 1);
											}

										}
									} else {
										readCard.newPriParm = "0";
									}
								}
							}
						}
					}

					ZTRecv = new byte[512];
					buff = rwSendData("00a40000020005");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 12;
						}
					} catch (Exception e) {
						return 12;
					}

					buff = rwSendData("00b0000031");
					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 13;
						}
					} catch (Exception e) {
						return 13;
					}

					byTemp = new byte[128];
					byTemp = readCard.byRecv;
					int hisLen1 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, 0, hisLen1 - 7);

					buff = rwSendData("00b0003132");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 14;
						}
					} catch (Exception e) {
						return 14;
					}

					byTemp = new byte[128];
					byTemp = readCard.byRecv;

					System.arraycopy(byTemp, 4, ZTRecv, hisLen1 - 7, readCard.intRecv - 7);

					readCard.hisGasParm = String.format("20%02d-%02d", (ZTRecv[96] & 0xFF), (ZTRecv[97] & 0xFF));
					for (int i = 0; i < 24; i++) {

						JZTemp = ((ZTRecv[i * 4] & 0xFF) * 256 * 256 + (ZTRecv[i * 4 + 1] & 0xFF) * 256 + (ZTRecv[i * 4 + 2] & 0xFF) + (ZTRecv[i * 4 + 3] & 0xFF) / 100.0);

						readCard.hisGasParm += "$" + (i + 1) + ":" + String.format("%.02f", JZTemp);
					}

					if (ZTRecv[0x00 + 98] != 0 && ZTRecv[0x00 + 98] == 0xFF) {
						ZTRecv = new byte[512];
						buff = rwSendData(String.format("00b00063%02x", 0x30));

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 15;
							}
						} catch (Exception e) {
							return 15;
						}

						byTemp = new byte[128];
						byTemp = readCard.byRecv;
						int checkLen1 = readCard.intRecv;

						System.arraycopy(byTemp, 4, ZTRecv, 0, checkLen1 - 7);

						buff = rwSendData(String.format("00b00093%02x", 0x2A));

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 16;
							}
						} catch (Exception e) {
							return 16;
						}

						byTemp = new byte[128];
						byTemp = readCard.byRecv;

						System.arraycopy(byTemp, 4, ZTRecv, checkLen1 - 7, readCard.intRecv - 7);

						readCard.checkParm = "";

						for (int i = 0; i < 15; i++) {

							if (ZTRecv[i * 6] == 0 && ZTRecv[i * 6 + 1] == 0 && ZTRecv[i * 6 + 2] == 0)
								break;

							readCard.checkParm += String.format("安检信息%d: %x%02x%02x  %02d年%02d月%02d日", i + 1, ZTRecv[i * 6 + 0], ZTRecv[i * 6 + 1], ZTRecv[i * 6 + 2], ZTRecv[i * 6 + 3], ZTRecv[i * 6 + 4], ZTRecv[i * 6 + 5]);

						}
					}

					buff = rwSendData("00b085C112");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 17;
						}
					} catch (Exception e) {
						return 17;
					}

					readCard.IsMeterChackBad = 0;
					if (( readCard.byRecv[4] & 0xFF ) == 0xAA && ( readCard.byRecv[5] & 0xFF ) == 0x55) {
						readCard.IsMeterChackBad = 1;
						readCard.meterCheckYear = String.valueOf( readCard.byRecv[7] );
						readCard.meterBadYear = String.valueOf( readCard.byRecv[8] );
						readCard.meterWarnQL1 = String.valueOf( readCard.byRecv[9] );
						readCard.meterWarnQL2 = String.valueOf( readCard.byRecv[10] );

						double TZQLTemp;

						TZQLTemp = ((readCard.byRecv[11] & 0xFF) * 256 * 256 + (readCard.byRecv[12] & 0xFF) * 256 + (readCard.byRecv[13] & 0xFF) + (readCard.byRecv[14] & 0xFF) / 100.0);
						readCard.meterTZQL = String.format("%.02f", TZQLTemp);

						TZQLTemp = ((readCard.byRecv[15] & 0xFF) * 256 * 256 + (readCard.byRecv[16] & 0xFF) * 256 + (readCard.byRecv[17] & 0xFF) + (readCard.byRecv[18] & 0xFF) / 100.0);
						readCard.meterLastTZQL = String.format("%.02f", TZQLTemp);


						readCard.meterLastTZDate = String.format("%02d-%02d-%02d", readCard.byRecv[19], readCard.byRecv[20], readCard.byRecv[21]);
					}

					break;
				}

				case 8:
					readCard.cardType = "清零卡";
					readCard.intCardType = 9;

					break;

				case 9:
					readCard.cardType = "安检卡";
					readCard.intCardType = 10;
					buff = rwSendData("00b0000003");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 6;
						}
					} catch (Exception e) {
						return 6;
					}

					readCard.workNum = String.format("%02x%02x%02x", readCard.byRecv[4], readCard.byRecv[5], readCard.byRecv[6]);
					
					break;

				case 10:
					readCard.cardType = "维修卡";
					readCard.intCardType = 11;

					break;

				case 12: {
					readCard.cardType = "换表卡2";
					readCard.intCardType = 13;
					buff = rwSendData("00b084000A");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 6;
						}
					} catch (Exception e) {
						return 6;
					}

					if ((readCard.byRecv[13] & 0xFF) == 0x5A) {
						readCard.cardType = "换表卡1";
						readCard.intCardType = 12;

						break;
					}

					// 选择中间文件
					buff = rwSendData("00a40000020003");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 7;
						}
					} catch (Exception e) {
						return 7;
					}

					byte[] ZTRecv = new byte[1024];

					buff = rwSendData("00b0000030");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 8;
						}
					} catch (Exception e) {
						return 8;
					}

					byte[] byTemp = new byte[128];
					byTemp = readCard.byRecv;
					int recvLen1 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, 0, recvLen1 - 7);

					buff = rwSendData("00b000302E");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 9;
						}
					} catch (Exception e) {
						return 9;
					}

					byTemp = new byte[128];
					byTemp = readCard.byRecv;
					int recvLen2 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, recvLen1 - 7, recvLen2 - 7);

					buff = rwSendData("00b0005E32");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 10;
						}
					} catch (Exception e) {
						return 10;
					}

					byTemp = new byte[128];
					byTemp = readCard.byRecv;
					int recvLen3 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, recvLen1 + recvLen2 - 14, recvLen3 - 7);

					buff = rwSendData("00b0009029");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 11;
						}
					} catch (Exception e) {
						return 11;
					}

					byTemp = new byte[128];
					byTemp = readCard.byRecv;

					System.arraycopy(byTemp, 4, ZTRecv, recvLen1 + recvLen2 + recvLen3 - 21, readCard.intRecv - 7);

					double JZTemp;

					if (ZTRecv[37] == 0 && ZTRecv[38] == 0 && ZTRecv[39] == 0 && ZTRecv[40] == 0) {

						readCard.meterParm = "NO";
					} else {
						if ((ZTRecv[5] & 0x80) != 0) {

							ZTRecv[5] = (byte) ~ZTRecv[5];
							ZTRecv[6] = (byte) ~ZTRecv[6];
							ZTRecv[7] = (byte) ~ZTRecv[7];

							JZTemp = -((ZTRecv[5] & 0xFF) * 256 * 256 + (ZTRecv[6] & 0xFF) * 256 + (ZTRecv[7] & 0xFF) + (ZTRecv[8] & 0xFF) / 100.0);
						} else {
							JZTemp = ((ZTRecv[5] & 0xFF) * 256 * 256 + (ZTRecv[6] & 0xFF) * 256 + (ZTRecv[7] & 0xFF) + (ZTRecv[8] & 0xFF) / 100.0);
						}

						readCard.meterParm = String.format("%.02f", JZTemp);

						JZTemp = ((ZTRecv[9] & 0xFF) * 256 * 256 + (ZTRecv[10] & 0xFF) * 256 + (ZTRecv[11] & 0xFF) + (ZTRecv[12] & 0xFF) / 100.0);

						readCard.meterParm += "$" + String.format("%.02f", JZTemp);

						JZTemp = ((ZTRecv[13] & 0xFF) * 256 * 256 + (ZTRecv[14] & 0xFF) * 256 + (ZTRecv[15] & 0xFF) + (ZTRecv[16] & 0xFF) / 100.0);

						readCard.meterParm += "$" + String.format("%.02f", JZTemp);

						readCard.meterParm += "$" + (ZTRecv[17] & 0xFF);

						readCard.meterParm += "$" + String.format("%d.%02d", ZTRecv[18], ZTRecv[19]);
						readCard.meterParm += "$" + String.format("20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[20], ZTRecv[21], ZTRecv[22], ZTRecv[23], ZTRecv[24], ZTRecv[25]);
						readCard.meterParm += "$" + (ZTRecv[26] & 0xFF);
						readCard.meterParm += "$" + ((ZTRecv[27] & 0xFF) * 256 + (ZTRecv[28] & 0xFF));

						if (ZTRecv[29] == 1) {
							readCard.meterParm += "$" + "1";
							readCard.meterParm += "$" + (ZTRecv[30] & 0xFF);
							readCard.meterParm += "$" + (ZTRecv[31] & 0xFF);

						} else {
							readCard.meterParm += "$" + "0";
							readCard.meterParm += "$" + (ZTRecv[30] & 0xFF);
							readCard.meterParm += "$" + (ZTRecv[31] & 0xFF);
						}

						if (ZTRecv[32] == 1) {
							readCard.meterParm += "$" + "1";
							readCard.meterParm += "$" + ((ZTRecv[33] & 0xFF) * 256 * 256 + (ZTRecv[34] & 0xFF) * 256 + (ZTRecv[35] & 0xFF));

						} else {
							readCard.meterParm += "$" + "0";
							readCard.meterParm += "$" + ((ZTRecv[33] & 0xFF) * 256 * 256 + (ZTRecv[34] & 0xFF) * 256 + (ZTRecv[35] & 0xFF));
						}

						// 表地址
						readCard.meterParm += "$" + String.format("%02x%02x%02x%02x%02x", ZTRecv[36], ZTRecv[37], ZTRecv[38], ZTRecv[39], ZTRecv[40]);
						// 表状态
						readCard.meterParm += "$" + getMeterState(ZTRecv[41], ZTRecv[42]);
						if (ZTRecv[43] == 1) {
							readCard.meterParm += "$" + "1";
						} else {
							readCard.meterParm += "$" + "0";
						}

						if (ZTRecv[46] > 1 || ZTRecv[47] >= 50)
						{
							if (ZTRecv[45] == 0) {
								readCard.meterPriParm = "1$0";
								readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[46] & 0xFF), (ZTRecv[47] & 0xFF));

								if (ZTRecv[58] == 1) {
									readCard.meterPriParm += String.format("$20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[59], ZTRecv[60], ZTRecv[61], ZTRecv[62], ZTRecv[63], ZTRecv[64]);

									readCard.meterPriParm += String.format("%d.%02d", (ZTRecv[65] & 0xFF), (ZTRecv[66] & 0xFF));
								}
							} else if (ZTRecv[45] == 1) {
								readCard.meterPriParm = "1$1";
								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[46], ZTRecv[47]);
								readCard.meterPriParm += String.format("$%d", ((ZTRecv[48] & 0xFF) * 256 * 256 + (ZTRecv[49] & 0xFF) * 256 + (ZTRecv[50] & 0xFF)));

								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[51], ZTRecv[52]);
								readCard.meterPriParm += String.format("$%d", ((ZTRecv[53] & 0xFF) * 256 * 256 + (ZTRecv[54] & 0xFF) * 256 + (ZTRecv[55] & 0xFF)));

								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[56], ZTRecv[57]);
								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[77] * 256 * 256 + ZTRecv[78] * 256 + ZTRecv[79], ZTRecv[80]);

								if (ZTRecv[58] == 1) {

									readCard.meterPriParm += String.format("$20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[59], ZTRecv[60], ZTRecv[61], ZTRecv[62], ZTRecv[63], ZTRecv[64]);

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[65], ZTRecv[66]);

									readCard.meterPriParm += String.format("$%d", ((ZTRecv[67] & 0xFF) * 256 * 256 + (ZTRecv[68] & 0xFF) * 256 + (ZTRecv[69] & 0xFF)));

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[70], ZTRecv[71]);

									readCard.meterPriParm += String.format("$%d", ((ZTRecv[72] & 0xFF) * 256 * 256 + (ZTRecv[73] & 0xFF) * 256 + (ZTRecv[74] & 0xFF)));

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[72], ZTRecv[76]);

								}
							}
						}
						else
						{
							if (ZTRecv[51] < 12) {
								ZTRecv[51] = 12;
							}

							if (ZTRecv[45] == 0) {
								readCard.meterPriParm = "0$0";
								readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[77] & 0xFF), ZTRecv[78]);

								if (ZTRecv[46] == 1) {
									readCard.meterPriParm += String.format("$%02d-%02d-%02d %02d", (ZTRecv[47] & 0xFF), (ZTRecv[48] & 0xFF), (ZTRecv[49] & 0xFF), (ZTRecv[50] & 0xFF));

									readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[89] & 0xFF), (ZTRecv[90] & 0xFF));
								}
							} else {
								readCard.meterPriParm = "0$1";
								int i;
								for (i = 0; i < ZTRecv[51]; i++) {

									readCard.meterPriParm += String.format("$%d月%d日启用单价类型%d", (ZTRecv[0x34 + 2 * i] & 0xFF & 0xF0) >> 4, ZTRecv[0x35 + 2 * i] & 0xFF, (ZTRecv[0x34 + 2 * i] & 0xFF & 0x0F) + 1);
								}

								if (ZTRecv[46] == 1) {

									readCard.meterPriParm += String.format("$%02d-%02d-%02d %02d", (ZTRecv[47] & 0xFF), (ZTRecv[48] & 0xFF), (ZTRecv[49] & 0xFF), (ZTRecv[50] & 0xFF));
								}

								for (i = 0; i < ZTRecv[0x34 + ZTRecv[0x33] * 0x02]; i++) {

									readCard.meterPriParm += String.format("$%d", i + 1);

									readCard.meterPriParm += String.format("$单价1:%d.%02d", ZTRecv[0x35 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x36 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									readCard.meterPriParm += String.format("$用量1:%d", (ZTRecv[0x37 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x38 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x39 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

									readCard.meterPriParm += String.format("$单价2:%d.%02d", ZTRecv[0x3A + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x3B + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									readCard.meterPriParm += String.format("$用量2:%d", (ZTRecv[0x3C + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x3D + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x3E + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

									readCard.meterPriParm += String.format("$单价3:%d.%02d", ZTRecv[0x3F + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x40 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									if (ZTRecv[46] == 1) {

										readCard.meterPriParm += String.format("$新单价1:%d.%02d", ZTRecv[0x41 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x42 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

										readCard.meterPriParm += String.format("$新用量1:%d", (ZTRecv[0x43 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x44 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x45 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

										readCard.meterPriParm += String.format("$新单价2:%d.%02d", ZTRecv[0x46 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x47 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

										readCard.meterPriParm += String.format("$新用量2:%d", (ZTRecv[0x48 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x49 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x4A + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

										readCard.meterPriParm += String.format("$新单价3:%d.%02d", ZTRecv[0x4B + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x4C + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);
									}
								}
								readCard.meterPriParm += String.format("$阶段累计:%d.%02d", (ZTRecv[0x35 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x36 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x37 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF), ZTRecv[0x38 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

								if (ZTRecv[45] == 1) {

									buff = rwSendData("00b0850020");

									try {
										outputStream.write(buff, 0, buff.length);

										int temp = getReadData(inputStream, outputStream, readCard);

										if (temp != 0) {
											// Read data error.
											if (temp == -2)
												return -2;
											else
												return 6;
										}
									} catch (Exception e) {
										return 6;
									}

									if ((readCard.byRecv[4] & 0xFF) == 0xAA && (readCard.byRecv[5] & 0xFF) == 0x55) {
										if (readCard.byRecv[6] == 1) {
											readCard.newPriParm = "1";
										} else {
											readCard.newPriParm = "0";
										}
										readCard.newPriParm += "|" + readCard.byRecv[7] + "|";

										for (i = 0; i < readCard.byRecv[8]; i++) {

											if (i < readCard.byRecv[8] - 1) {
												readCard.newPriParm += String.format("%d-%d-%d\r\n", (readCard.byRecv[9 + 2 * i] & 0xF0) >> 4, readCard.byRecv[10 + 2 * i], (readCard.byRecv[9 + 2 * i] & 0x0F) + 1) + ",";
											} else {
												readCard.newPriParm += String.format("%d-%d-%d\r\n", (readCard.byRecv[9 + 2 * i] & 0xF0) >> 4, readCard.byRecv[10 + 2 * i], (readCard.byRecv[9 + 2 * i] & 0x0F) + 1);
											}

										}
									}
								}
							}
						}
					}

					buff = rwSendData("00b085C112");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 7;
						}
					} catch (Exception e) {
						return 7;
					}

					readCard.IsMeterChackBad = 0;
					if (( readCard.byRecv[4] & 0xFF ) == 0xAA && ( readCard.byRecv[5] & 0xFF ) == 0x55) {
						readCard.IsMeterChackBad = 1;
						readCard.meterCheckYear = String.valueOf( readCard.byRecv[7] );
						readCard.meterBadYear = String.valueOf( readCard.byRecv[8] );
						readCard.meterWarnQL1 = String.valueOf( readCard.byRecv[9] );
						readCard.meterWarnQL2 = String.valueOf( readCard.byRecv[10] );

						double TZQLTemp;

						TZQLTemp = ((readCard.byRecv[11] & 0xFF) * 256 * 256 + (readCard.byRecv[12] & 0xFF) * 256 + (readCard.byRecv[13] & 0xFF) + (readCard.byRecv[14] & 0xFF) / 100.0);
						readCard.meterTZQL = String.format("%.02f", TZQLTemp);

						TZQLTemp = ((readCard.byRecv[15] & 0xFF) * 256 * 256 + (readCard.byRecv[16] & 0xFF) * 256 + (readCard.byRecv[17] & 0xFF) + (readCard.byRecv[18] & 0xFF) / 100.0);
						readCard.meterLastTZQL = String.format("%.02f", TZQLTemp);

						readCard.meterLastTZDate = String.format("%02d-%02d-%02d", readCard.byRecv[19], readCard.byRecv[20], readCard.byRecv[21]);
					}

					break;
				}

				case 0x22: {

					buff = rwSendData("00b0840003");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 6;
						}
					} catch (Exception e) {
						return 6;
					}

					if ((readCard.byRecv[4] & 0xFF) == 0x81) {
						readCard.cardType = "开户卡";
						readCard.intCardType = 1;
					}

					else if ((readCard.byRecv[4] & 0xFF) == 0x01) {
						readCard.cardType = "补卡";
						readCard.intCardType = 2;
					}

					else if ((readCard.byRecv[4] & 0xFF) == 0x00) {
						readCard.cardType = "购气卡";
						readCard.intCardType = 3;

					}

					readCard.buyCount = (readCard.byRecv[6] & 0xFF) % 256 ;// 购气次数

					buff = rwSendData("805c000204");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);
						readCard.isND = 1;
						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else {

								buff = rwSendData("00b2011404");

								try {
									outputStream.write(buff, 0, buff.length);

									temp = getReadData(inputStream, outputStream, readCard);

									if (temp != 0) {
										// Read data error.
										if (temp == -2)
											return -2;
										else
											return 7;
									}

									readCard.isND = 0;
								} catch (Exception e) {
									return 7;
								}

							}
						}
					} catch (Exception e) {
						return 7;
					}

					double JZTemp;

					if ((readCard.byRecv[4] & 0x80) != 0) {

						readCard.byRecv[4] = (byte) ~readCard.byRecv[4];
						readCard.byRecv[5] = (byte) ~readCard.byRecv[5];
						readCard.byRecv[6] = (byte) ~readCard.byRecv[6];

						JZTemp = -((readCard.byRecv[4] & 0xFF) * 256 * 256 + (readCard.byRecv[5] & 0xFF) * 256 + (readCard.byRecv[6] & 0xFF) + (readCard.byRecv[7] & 0xFF) / 100.0);
					} else {
						JZTemp = ((readCard.byRecv[4] & 0xFF) * 256 * 256 + (readCard.byRecv[5] & 0xFF) * 256 + (readCard.byRecv[6] & 0xFF) + (readCard.byRecv[7] & 0xFF) / 100.0);
					}

					readCard.remainAmount = String.format("%.02f", JZTemp);
					boolean NoZJFile = false;
					// 选择中间文件
					buff = rwSendData("00a4000002000b");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								NoZJFile = true;
						}
					} catch (Exception e) {
						return 8;
					}

					byte[] ZTRecv = new byte[512];

					if (!NoZJFile) {
						buff = rwSendData("00b000002A");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 9;
							}
						} catch (Exception e) {
							return 9;
						}

						byte[] byTemp = new byte[128];
						byTemp = readCard.byRecv;
						int recvLen1 = readCard.intRecv;

						System.arraycopy(byTemp, 4, ZTRecv, 0, recvLen1 - 7);

						buff = rwSendData("00b0002A2A");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 10;
							}
						} catch (Exception e) {
							return 10;
						}

						byTemp = new byte[128];
						byTemp = readCard.byRecv;
						int recvLen2 = readCard.intRecv;

						System.arraycopy(byTemp, 4, ZTRecv, recvLen1 - 7, recvLen2 - 7);

						buff = rwSendData("00b0005435");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 11;
							}
						} catch (Exception e) {
							return 11;
						}

						byTemp = new byte[128];
						byTemp = readCard.byRecv;

						System.arraycopy(byTemp, 4, ZTRecv, recvLen1 + recvLen2 - 14, readCard.intRecv - 7);

						readCard.cardDate = Integer.toHexString(ZTRecv[0] & 0xFF) + "-" + Integer.toHexString(ZTRecv[1] & 0xFF) + "-" + Integer.toHexString(ZTRecv[2] & 0xFF);

						if (ZTRecv[4] == 0) {
							readCard.priceParm = "0$0";

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x0C + ZTRecv[0x0A] * 0x02], ZTRecv[0x0D + ZTRecv[0x0A] * 0x02]);

							if (ZTRecv[5] == 1) {
								readCard.priceParm += "$" + "1";

								readCard.priceParm += "$" + String.format("20%02d-%02d-%02d %02d:00:00", ZTRecv[6], ZTRecv[7], ZTRecv[8], ZTRecv[9]);

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[0x18 + ZTRecv[0x0A] * 0x02], ZTRecv[0x19 + ZTRecv[0x0A] * 0x02]);
							} else {
								readCard.priceParm += "$" + "0";

							}
						} else {
							readCard.priceParm = "0$1";

							readCard.priceParm += "" + "$";

							readCard.priceParm += String.valueOf(ZTRecv[0x0A]) + "$";

							for (int i = 0; i < ZTRecv[0x0A]; i++) {

								if (i < ZTRecv[0x0A] - 1) {
									readCard.priceParm += String.format("%02d-%02d,%d", ((ZTRecv[0x0B + 2 * i] & 0xFF & 0xF0) >> 4), ZTRecv[0x0C + 2 * i], (ZTRecv[0x0B + 2 * i] & 0xFF & 0x0F) + 1) + "*";

								} else {
									readCard.priceParm += String.format("%02d-%02d,%d", ((ZTRecv[0x0B + 2 * i] & 0xFF & 0xF0) >> 4), ZTRecv[0x0C + 2 * i], (ZTRecv[0x0B + 2 * i] & 0xFF & 0x0F) + 1);

								}
							}

							if (ZTRecv[5] == 1) {
								readCard.priceParm += "" + "$" + "1";

								readCard.priceParm += "$" + String.format("20%02d-%02d-%02d %02d：00:00", ZTRecv[6], ZTRecv[7], ZTRecv[8], ZTRecv[9]);

								readCard.priceParm += "" + "$";

								for (int i = 0; i < ZTRecv[0x0B + ZTRecv[0x0A] * 0x02]; i++) {

									if (i < ZTRecv[0x0B + ZTRecv[0x0A] * 0x02] - 1) {

										readCard.priceParm += String.format("%d", i + 1);

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x0C + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x0D + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x0E + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x0F + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x10 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x11 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x12 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x13 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x14 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x15 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x16 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x17 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x18 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x19 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x1A + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x1B + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x1C + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x1D + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x1E + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x1F + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x20 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x21 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x22 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x23 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += ",";
									} else {
										readCard.priceParm += String.format("%d", i + 1);

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x0C + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x0D + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x0E + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x0F + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x10 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x11 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x12 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x13 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x14 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x15 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x16 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x17 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x18 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x19 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x1A + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x1B + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x1C + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x1D + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x1E + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x1F + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x20 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x21 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x22 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x23 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

									}
								}
							} else {
								readCard.priceParm += "$" + "0";

								readCard.priceParm += "$";
								for (int i = 0; i < ZTRecv[0x0B + ZTRecv[0x0A] * 0x02]; i++) {

									if (i < ZTRecv[0x0B + ZTRecv[0x0A] * 0x02] - 1) {

										readCard.priceParm += String.format("%d", i + 1);

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x0C + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x0D + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x0E + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x0F + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x10 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x11 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x12 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x13 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x14 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x15 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x16 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x17 + ZTRecv[0x0A] * 0x02 + i * 0x18]);
										readCard.priceParm += ",";
									} else {
										readCard.priceParm += String.format("%d", i + 1);

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x0C + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x0D + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x0E + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x0F + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x10 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x11 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x12 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

										readCard.priceParm += "*" + ((ZTRecv[0x13 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x14 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x15 + ZTRecv[0x0A] * 0x02 + i * 0x18] & 0xFF));

										readCard.priceParm += "*" + String.format("%d.%02d", ZTRecv[0x16 + ZTRecv[0x0A] * 0x02 + i * 0x18], ZTRecv[0x17 + ZTRecv[0x0A] * 0x02 + i * 0x18]);

									}
								}
							}
						}

					} else {
						// 选择中间文件

						buff = rwSendData("00a40000020007");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 12;
							}
						} catch (Exception e) {
							return 12;
						}

						buff = rwSendData("00b0000028");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 13;
							}
						} catch (Exception e) {
							return 13;
						}

						byte[] byTemp = new byte[128];
						byTemp = readCard.byRecv;
						int recvLen1 = readCard.intRecv;

						System.arraycopy(byTemp, 4, ZTRecv, 0, recvLen1 - 7);

						buff = rwSendData("00b0002828");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 14;
							}
						} catch (Exception e) {
							return 14;
						}

						byTemp = new byte[128];
						byTemp = readCard.byRecv;

						System.arraycopy(byTemp, 4, ZTRecv, recvLen1 - 7, readCard.intRecv - 7);

						if (ZTRecv[7] == 0) {
							readCard.priceParm = "1$0";

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[8], ZTRecv[9]);

							if (ZTRecv[20] == 1) {
								readCard.priceParm += "$" + "1";

								readCard.priceParm += "$" + String.format("20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[21], ZTRecv[22], ZTRecv[23], ZTRecv[24], ZTRecv[25], ZTRecv[26]);

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[27], ZTRecv[28]);

							} else {
								readCard.priceParm += "$" + "0";

							}
						} else if (ZTRecv[7] == 1) {
							readCard.priceParm = "1$1";

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[8], ZTRecv[9]);

							readCard.priceParm += "" + "$" + ((ZTRecv[10] & 0xFF) * 256 * 256 + (ZTRecv[11] & 0xFF) * 256 + (ZTRecv[12] & 0xFF));

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[13], ZTRecv[14]);

							readCard.priceParm += "" + "$" + ((ZTRecv[15] & 0xFF) * 256 * 256 + (ZTRecv[16] & 0xFF) * 256 + (ZTRecv[17] & 0xFF));

							readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[18], ZTRecv[19]);

							if (ZTRecv[20] == 1) {
								readCard.priceParm += "" + "$" + String.format("%d%02d-%02d-%02d %02d:%02d:%02d", 20, ZTRecv[21], ZTRecv[22], ZTRecv[23], ZTRecv[24], ZTRecv[25], ZTRecv[26]);

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[27], ZTRecv[28]);

								readCard.priceParm += "" + "$" + ((ZTRecv[29] & 0xFF) * 256 * 256 + (ZTRecv[30] & 0xFF) * 256 + (ZTRecv[31] & 0xFF));

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[32], ZTRecv[33]);

								readCard.priceParm += "" + "$" + ((ZTRecv[34] & 0xFF) * 256 * 256 + (ZTRecv[35] & 0xFF) * 256 + (ZTRecv[36] & 0xFF));

								readCard.priceParm += "" + "$" + String.format("%d.%02d", ZTRecv[37], ZTRecv[38]);
							}
						}

					}

					buff = rwSendData("00b088000F");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 15;
						}
					} catch (Exception e) {
						return 15;
					}

					if (readCard.byRecv[4] == 1) {
						readCard.stateParm = "1";
					} else {
						readCard.stateParm = "0";
					}
					readCard.stateParm += "$" + (readCard.byRecv[5] & 0x000000FF); // 剩余补卡次数
					readCard.stateParm += "$" + (readCard.byRecv[6] & 0x000000FF);
					if (readCard.byRecv[7] == 1) {
						readCard.stateParm += "$" + "1"; // 是否异常
						readCard.stateParm += "$" + ((readCard.byRecv[8] & 0xFF) * 256 * 256 + (readCard.byRecv[9] & 0xFF) * 256 + (readCard.byRecv[10] & 0xFF));
					} else if (readCard.byRecv[7] == 1) {
						readCard.stateParm += "$" + "2"; // 是否异常
						readCard.stateParm += "$" + ((readCard.byRecv[14] & 0xFF) * 256 + (readCard.byRecv[15] & 0xFF));
					} else {
						readCard.stateParm += "$" + "0"; // 是否异常
					}

					if (readCard.isND == 1) {
						buff = rwSendData("00b088200c");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 16;
							}
						} catch (Exception e) {
							return 16;
						}

						readCard.IsCardChackBad = 0; // 清零, 检表未损坏
						if (( readCard.byRecv[4] & 0xFF ) == 0xAA && ( readCard.byRecv[5] & 0xFF ) == 0x55) {
							readCard.IsCardChackBad = 1;
							readCard.JTLJParm = String.valueOf( ( readCard.byRecv[6] & 0xFF ) * 256 + ( readCard.byRecv[7] & 0xFF ) ); // 阶梯累计
							readCard.cardCheckYear =  String.valueOf(readCard.byRecv[8]); // 周期年
							readCard.cardCheckDay = String.valueOf( ( readCard.byRecv[9] & 0xFF ) * 256 + ( readCard.byRecv[10] & 0xFF ) ); // 周期天数
							readCard.cardBadYear =  String.valueOf(readCard.byRecv[11]) ; // 补偿年份
							readCard.cardBadDay =  String.valueOf( ( readCard.byRecv[12] & 0xFF ) * 256 + ( readCard.byRecv[13] & 0xFF ) ); // 补偿天数
							readCard.cardWarnQL1 =  String.valueOf(readCard.byRecv[14]); // 报警气量1
							readCard.cardWarnQL2 =  String.valueOf(readCard.byRecv[15]); // 报警气量2
						}
					}

					// 选择中间文件
					buff = rwSendData("00a40000020003");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 17;
						}
					} catch (Exception e) {
						return 17;
					}

					ZTRecv = new byte[1024];

					buff = rwSendData("00b0000030");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 18;
						}
					} catch (Exception e) {
						return 18;
					}

					byte[] byTemp = new byte[128];
					byTemp = readCard.byRecv;
					int recvLen1 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, 0, recvLen1 - 7);

					buff = rwSendData("00b000302E");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 19;
						}
					} catch (Exception e) {
						return 19;
					}

					byTemp = new byte[128];
					byTemp = readCard.byRecv;
					int recvLen2 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, recvLen1 - 7, recvLen2 - 7);

					buff = rwSendData("00b0005E32");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 20;
						}
					} catch (Exception e) {
						return 20;
					}

					byTemp = new byte[128];
					byTemp = readCard.byRecv;
					int recvLen3 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, recvLen1 + recvLen2 - 14, recvLen3 - 7);

					if (readCard.isND == 1) {

						buff = rwSendData("00b0009029");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 21;
							}
						} catch (Exception e) {
							return 21;
						}

						byTemp = new byte[128];
						byTemp = readCard.byRecv;

						System.arraycopy(byTemp, 4, ZTRecv, recvLen1 + recvLen2 + recvLen3 - 21, readCard.intRecv - 7);
					}

					if (ZTRecv[37] == 0 && ZTRecv[38] == 0 && ZTRecv[39] == 0 && ZTRecv[40] == 0) {

						readCard.meterParm = "NO";
					} else {
						if ((ZTRecv[5] & 0x80) != 0) {

							ZTRecv[5] = (byte) ~ZTRecv[5];
							ZTRecv[6] = (byte) ~ZTRecv[6];
							ZTRecv[7] = (byte) ~ZTRecv[7];

							JZTemp = -((ZTRecv[5] & 0xFF) * 256 * 256 + (ZTRecv[6] & 0xFF) * 256 + (ZTRecv[7] & 0xFF) + (ZTRecv[8] & 0xFF) / 100.0);
						} else {
							JZTemp = ((ZTRecv[5] & 0xFF) * 256 * 256 + (ZTRecv[6] & 0xFF) * 256 + (ZTRecv[7] & 0xFF) + (ZTRecv[8] & 0xFF) / 100.0);
						}

						readCard.meterParm = String.format("%.02f", JZTemp);

						JZTemp = ((ZTRecv[9] & 0xFF) * 256 * 256 + (ZTRecv[10] & 0xFF) * 256 + (ZTRecv[11] & 0xFF) + (ZTRecv[12] & 0xFF) / 100.0);

						readCard.meterParm += "$" + String.format("%.02f", JZTemp);

						JZTemp = ((ZTRecv[13] & 0xFF) * 256 * 256 + (ZTRecv[14] & 0xFF) * 256 + (ZTRecv[15] & 0xFF) + (ZTRecv[16] & 0xFF) / 100.0);

						readCard.meterParm += "$" + String.format("%.02f", JZTemp);

						readCard.meterParm += "$" + (ZTRecv[17] & 0xFF);

						readCard.meterParm += "$" + String.format("%d.%02d", ZTRecv[18], ZTRecv[19]);
						readCard.meterParm += "$" + String.format("20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[20], ZTRecv[21], ZTRecv[22], ZTRecv[23], ZTRecv[24], ZTRecv[25]);
						readCard.meterParm += "$" + (ZTRecv[26] & 0xFF);
						readCard.meterParm += "$" + ((ZTRecv[27] & 0xFF) * 256 + (ZTRecv[28] & 0xFF));

						if (ZTRecv[29] == 1) {
							readCard.meterParm += "$" + "1";
							readCard.meterParm += "$" + (ZTRecv[30] & 0xFF);
							readCard.meterParm += "$" + (ZTRecv[31] & 0xFF);

						} else {
							readCard.meterParm += "$" + "0";
							readCard.meterParm += "$" + (ZTRecv[30] & 0xFF);
							readCard.meterParm += "$" + (ZTRecv[31] & 0xFF);
						}

						if (ZTRecv[32] == 1) {
							readCard.meterParm += "$" + "1";
							readCard.meterParm += "$" + ((ZTRecv[33] & 0xFF) * 256 * 256 + (ZTRecv[34] & 0xFF) * 256 + (ZTRecv[35] & 0xFF));

						} else {
							readCard.meterParm += "$" + "0";
							readCard.meterParm += "$" + ((ZTRecv[33] & 0xFF) * 256 * 256 + (ZTRecv[34] & 0xFF) * 256 + (ZTRecv[35] & 0xFF));
						}

						// 表地址
						readCard.meterParm += "$" + String.format("%02x%02x%02x%02x%02x", ZTRecv[36], ZTRecv[37], ZTRecv[38], ZTRecv[39], ZTRecv[40]);
						// 表状态
						readCard.meterParm += "$" + getMeterState(ZTRecv[41], ZTRecv[42]);
						if (ZTRecv[43] == 1) {
							readCard.meterParm += "$" + "1";
						} else {
							readCard.meterParm += "$" + "0";
						}

						if (ZTRecv[46] > 1 || ZTRecv[47] >= 50)
						{
							if (ZTRecv[45] == 0) {
								readCard.meterPriParm = "1$0";
								readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[46] & 0xFF), (ZTRecv[47] & 0xFF));

								if (ZTRecv[58] == 1) {
									readCard.meterPriParm += String.format("$20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[59], ZTRecv[60], ZTRecv[61], ZTRecv[62], ZTRecv[63], ZTRecv[64]);

									readCard.meterPriParm += String.format("%d.%02d", (ZTRecv[65] & 0xFF), (ZTRecv[66] & 0xFF));
								}
							} else if (ZTRecv[45] == 1) {
								readCard.meterPriParm = "1$1";
								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[46], ZTRecv[47]);
								readCard.meterPriParm += String.format("$%d", ((ZTRecv[48] & 0xFF) * 256 * 256 + (ZTRecv[49] & 0xFF) * 256 + (ZTRecv[50] & 0xFF)));

								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[51], ZTRecv[52]);
								readCard.meterPriParm += String.format("$%d", ((ZTRecv[53] & 0xFF) * 256 * 256 + (ZTRecv[54] & 0xFF) * 256 + (ZTRecv[55] & 0xFF)));

								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[56], ZTRecv[57]);
								readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[77] * 256 * 256 + ZTRecv[78] * 256 + ZTRecv[79], ZTRecv[80]);

								if (ZTRecv[58] == 1) {

									readCard.meterPriParm += String.format("$20%02d-%02d-%02d %02d:%02d:%02d", ZTRecv[59], ZTRecv[60], ZTRecv[61], ZTRecv[62], ZTRecv[63], ZTRecv[64]);

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[65], ZTRecv[66]);

									readCard.meterPriParm += String.format("$%d", ((ZTRecv[67] & 0xFF) * 256 * 256 + (ZTRecv[68] & 0xFF) * 256 + (ZTRecv[69] & 0xFF)));

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[70], ZTRecv[71]);

									readCard.meterPriParm += String.format("$%d", ((ZTRecv[72] & 0xFF) * 256 * 256 + (ZTRecv[73] & 0xFF) * 256 + (ZTRecv[74] & 0xFF)));

									readCard.meterPriParm += String.format("$%d.%02d", ZTRecv[72], ZTRecv[76]);

								}
							}
						}
						else
						{
							if (ZTRecv[51] < 12) {
								ZTRecv[51] = 12;
							}

							if (ZTRecv[45] == 0) {
								readCard.meterPriParm = "0$0";
								readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[77] & 0xFF), ZTRecv[78]);

								if (ZTRecv[46] == 1) {
									readCard.meterPriParm += String.format("$%02d-%02d-%02d %02d", (ZTRecv[47] & 0xFF), (ZTRecv[48] & 0xFF), (ZTRecv[49] & 0xFF), (ZTRecv[50] & 0xFF));

									readCard.meterPriParm += String.format("$%d.%02d", (ZTRecv[89] & 0xFF), (ZTRecv[90] & 0xFF));
								}
							} else {
								readCard.meterPriParm = "0$1";
								int i;
								for (i = 0; i < ZTRecv[51]; i++) {

									readCard.meterPriParm += String.format("$%d月%d日启用单价类型%d", (ZTRecv[0x34 + 2 * i] & 0xFF & 0xF0) >> 4, ZTRecv[0x35 + 2 * i] & 0xFF, (ZTRecv[0x34 + 2 * i] & 0xFF & 0x0F) + 1);
								}

								if (ZTRecv[46] == 1) {

									readCard.meterPriParm += String.format("$%02d-%02d-%02d %02d", (ZTRecv[47] & 0xFF), (ZTRecv[48] & 0xFF), (ZTRecv[49] & 0xFF), (ZTRecv[50] & 0xFF));
								}

								for (i = 0; i < ZTRecv[0x34 + ZTRecv[0x33] * 0x02]; i++) {

									readCard.meterPriParm += String.format("$%d", i + 1);

									readCard.meterPriParm += String.format("$单价1:%d.%02d", ZTRecv[0x35 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x36 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									readCard.meterPriParm += String.format("$用量1:%d", (ZTRecv[0x37 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x38 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x39 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

									readCard.meterPriParm += String.format("$单价2:%d.%02d", ZTRecv[0x3A + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x3B + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									readCard.meterPriParm += String.format("$用量2:%d", (ZTRecv[0x3C + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x3D + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x3E + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

									readCard.meterPriParm += String.format("$单价3:%d.%02d", ZTRecv[0x3F + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x40 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

									if (ZTRecv[46] == 1) {

										readCard.meterPriParm += String.format("$新单价1:%d.%02d", ZTRecv[0x41 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x42 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

										readCard.meterPriParm += String.format("$新用量1:%d", (ZTRecv[0x43 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 * 256 + (ZTRecv[0x44 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x45 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

										readCard.meterPriParm += String.format("$新单价2:%d.%02d", ZTRecv[0x46 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x47 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);

										readCard.meterPriParm += String.format("$新用量2:%d", (ZTRecv[0x48 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0x000000FF) * 256 * 256 + (ZTRecv[0x49 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF) * 256 + (ZTRecv[0x4A + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF));

										readCard.meterPriParm += String.format("$新单价3:%d.%02d", ZTRecv[0x4B + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF, ZTRecv[0x4C + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);
									}
								}
								readCard.meterPriParm += String.format("阶段累计:%d.%02d", (ZTRecv[0x35 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0x000000FF) * 256 * 256 + (ZTRecv[0x36 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0x000000FF) * 256 + (ZTRecv[0x37 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF), ZTRecv[0x38 + ZTRecv[0x33] * 0x02 + i * 0x18] & 0xFF);
							}

						}


					}

					if (readCard.isND == 1) {

						buff = rwSendData("00b0007C04");

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 22;
							}
						} catch (Exception e) {
							return 22;
						}
					}

					ZTRecv = new byte[512];
					// 选择中间文件
					buff = rwSendData("00a40000020005");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 23;
						}
					} catch (Exception e) {
						return 23;
					}

					buff = rwSendData("00b0000031");
					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 24;
						}
					} catch (Exception e) {
						return 24;
					}

					byTemp = new byte[128];
					byTemp = readCard.byRecv;
					int hisLen1 = readCard.intRecv;

					System.arraycopy(byTemp, 4, ZTRecv, 0, hisLen1 - 7);

					buff = rwSendData("00b0003132");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 25;
						}
					} catch (Exception e) {
						return 25;
					}

					byTemp = new byte[128];
					byTemp = readCard.byRecv;

					System.arraycopy(byTemp, 4, ZTRecv, hisLen1 - 7, readCard.intRecv - 7);

					readCard.hisGasParm = String.format("20%02d-%02d", (ZTRecv[96] & 0xFF), (ZTRecv[97] & 0xFF));
					for (int i = 0; i < 24; i++) {

						JZTemp = ((ZTRecv[i * 4] & 0xFF) * 256 * 256 + (ZTRecv[i * 4 + 1] & 0xFF) * 256 + (ZTRecv[i * 4 + 2] & 0xFF) + (ZTRecv[i * 4 + 3] & 0xFF) / 100.0);

						readCard.hisGasParm += "$" + (i + 1) + ":" + String.format("%.02f", JZTemp);
					}

					if (ZTRecv[0x00 + 98] != 0 && ZTRecv[0x00 + 98] == 0xFF) {
						ZTRecv = new byte[512];
						buff = rwSendData(String.format("00b00063%02x", 0x30));

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 26;
							}
						} catch (Exception e) {
							return 26;
						}

						byTemp = new byte[128];
						byTemp = readCard.byRecv;
						int checkLen1 = readCard.intRecv;

						System.arraycopy(byTemp, 4, ZTRecv, 0, checkLen1 - 7);

						buff = rwSendData(String.format("00b00093%02x", 0x2A));

						try {
							outputStream.write(buff, 0, buff.length);

							int temp = getReadData(inputStream, outputStream, readCard);

							if (temp != 0) {
								// Read data error.
								if (temp == -2)
									return -2;
								else
									return 27;
							}
						} catch (Exception e) {
							return 27;
						}

						byTemp = new byte[128];
						byTemp = readCard.byRecv;

						System.arraycopy(byTemp, 4, ZTRecv, checkLen1 - 7, readCard.intRecv - 7);

						readCard.checkParm = "";

						for (int i = 0; i < 15; i++) {

							if (ZTRecv[i * 6] == 0 && ZTRecv[i * 6 + 1] == 0 && ZTRecv[i * 6 + 2] == 0)
								break;

							readCard.checkParm += String.format("安检信息%d: %x%02x%02x  %02d年%02d月%02d日", i + 1, ZTRecv[i * 6 + 0], ZTRecv[i * 6 + 1], ZTRecv[i * 6 + 2], ZTRecv[i * 6 + 3], ZTRecv[i * 6 + 4], ZTRecv[i * 6 + 5]);

						}
					}

					buff = rwSendData("00b085C112");

					try {
						outputStream.write(buff, 0, buff.length);

						int temp = getReadData(inputStream, outputStream, readCard);

						if (temp != 0) {
							// Read data error.
							if (temp == -2)
								return -2;
							else
								return 28;
						}
					} catch (Exception e) {
						return 28;
					}

					readCard.IsMeterChackBad = 0; // 清零, 检表未损坏
					if (( readCard.byRecv[4] & 0xFF ) == 0xAA && ( readCard.byRecv[5] & 0xFF ) == 0x55) {

						readCard.IsMeterChackBad = 1; // 置位, 检表有损坏
						readCard.meterCheckYear  = String.valueOf( readCard.byRecv[7] );// 周期年
						readCard.meterBadYear = String.valueOf( readCard.byRecv[8] ); // 补偿年份
						readCard.meterWarnQL1 = String.valueOf ( readCard.byRecv[9] ); // 报警气量1
						readCard.meterWarnQL2 = String.valueOf ( readCard.byRecv[10] ); // 报警气量2

						double TZQLTemp;

						TZQLTemp = ((readCard.byRecv[11] & 0xFF) * 256 * 256 + (readCard.byRecv[12] & 0xFF) * 256 + (readCard.byRecv[13] & 0xFF) + (readCard.byRecv[14] & 0xFF) / 100.0);
						readCard.meterTZQL = String.format("%.02f", TZQLTemp);

						TZQLTemp = ((readCard.byRecv[15] & 0xFF) * 256 * 256 + (readCard.byRecv[16] & 0xFF) * 256 + (readCard.byRecv[17] & 0xFF) + (readCard.byRecv[18] & 0xFF) / 100.0);
						readCard.meterLastTZQL = String.format("%.02f", TZQLTemp);

						readCard.meterLastTZDate = String.format("%02d-%02d-%02d", readCard.byRecv[19], readCard.byRecv[20], readCard.byRecv[21]);

					}
				}
					break;

				case 0x77: // 密钥修改卡

					readCard.cardType = "密钥修改卡";
					readCard.intCardType = 13;

					break;

				default:

					readCard.cardType = "未知卡";
					readCard.intCardType = 14;

					break;
				}

			} else {
				readCard.IsRfOrCpu = 1;

				byte[] buff1 = rwSendDataCPU("00a40000023f01");

				try {
					outputStream.write(buff1, 0, buff1.length);

					getReadData(inputStream, outputStream, readCard);
				} catch (Exception e) {
					return 2;
				}

				buff1 = rwSendDataCPU("00a40000020021");

				try {
					outputStream.write(buff1, 0, buff1.length);

					int temp = getReadData(inputStream, outputStream, readCard);

					if (temp != 0) {
						// Read data error.
						if (temp == -2)
							return -2;
						else
							return 3;
					}
				} catch (Exception e) {
					return 3;
				}

				buff1 = rwSendDataCPU("00b0000005");

				try {
					outputStream.write(buff1, 0, buff1.length);

					int temp = getReadData(inputStream, outputStream, readCard);

					if (temp != 0) {
						// Read data error.
						if (temp == -2)
							return -2;
						else
							return 5;
					}
				} catch (Exception e) {
					return 5;
				}
				
				readCard.cardNum = Hex.intToHexString(readCard.byRecv[4] & 0xFF)
						+ Hex.intToHexString(readCard.byRecv[5] & 0xFF)
						+ Hex.intToHexString(readCard.byRecv[6] & 0xFF)
						+ Hex.intToHexString(readCard.byRecv[7] & 0xFF)
						+ Hex.intToHexString(readCard.byRecv[8] & 0xFF);

				buff1 = rwSendDataCPU("00b2011404");

			        try {
			            outputStream.write(buff1,0,buff1.length);
			            int temp = getReadData(inputStream, outputStream, readCard);
	
			            if (temp != 0) {
			                // Read data error.
			                if (temp == -2)
			                    return -2;
			                else
			                    return 7;
			            }
		        	} catch(Exception e) {
		            	return 7;
		        	}

				double JZTemp;

				if((readCard.byRecv[4] & 0x80) != 0){

					readCard.byRecv[4]	=	(byte) ~ readCard.byRecv[4];
					readCard.byRecv[5]	=	(byte) ~ readCard.byRecv[5];

					readCard.byRecv[6]	=	(byte) ~ readCard.byRecv[6];


					JZTemp =-( ( readCard.byRecv[4] & 0xFF ) * 256 * 256 + (readCard.byRecv[5] & 0xFF) * 256 + ( readCard.byRecv[6] & 0xFF ) + (readCard.byRecv[7] & 0xFF) / 100.0 );
				}
				else{
					JZTemp = (( readCard.byRecv[4] & 0xFF ) * 256 * 256 + ( readCard.byRecv[5] & 0xFF) * 256 + ( readCard.byRecv[6] & 0xFF ) + (readCard.byRecv[7] & 0xFF) / 100.0);
				}

				readCard.remainAmount = String.format("%.02f",JZTemp);

				buff1 = rwSendDataCPU("00b0870702");

				try {
					outputStream.write(buff1, 0, buff1.length);

					int temp = getReadData(inputStream, outputStream, readCard);

					if (temp != 0) {
						// Read data error.
						if (temp == -2)
							return -2;
						else
							return 6;
					}
				} catch (Exception e) {
					return 6;
				}

				readCard.buyCount = ((readCard.byRecv[4] & 0xFF )  * 256 + (readCard.byRecv[5] & 0xFF) );
			}
		} catch (Exception e) {
			return -1;
		}

		return 0;
	}

}
