/*
 * Shared constants for the Bluetooth oximeter code: broadcast action names, GATT service and
 * characteristic identifiers for blood pressure, weight and Nonin oximeter devices, notification
 * and advertisement-data keys, handler message codes, connection states and classic-socket UUIDs.
 * The three UUID fields built with UUID.fromString are created when the class loads, so any string
 * they parse must stay in full dashed form or loading the class fails. Everything else is plain
 * string or int values that callers compare by equality.
 */
package com.garvira.android.app.eNetMessenger.gdbluetoothlib.oximeter;

import java.util.UUID;

public class BluetoothConstants {

  /*******************************************************************************************************************
   *				消息类型
   ******************************************************************************************************************/
  public static final String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED";
  public static final String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED";
  public static final String ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED";
  public static final String ACTION_SPO2_DATA_AVAILABLE = "ACTION_SPO2_DATA_AVAILABLE";
  public static final String ACTION_DATA_AVAILABLE = "ACTION_DATA_AVAILABLE";
  /**
   * Key under which payload data travels with the data-available actions, kept apart from the
   * action names so the two sets cannot be mixed up.
   */
  public static final String EXTRA_DATA = "EXTRA_DATA";
  //客户端配置变更
  public static final UUID UUID_CLIENT_CHARACTER_CONFIG=UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

  /*******************************************************************************************************************
   *				服务及特征UUID
   ******************************************************************************************************************/
  //血压服务及特性的UUID
  public static final String BLOOD_PRESURE_SERVICE_UUID = "1810";
  /**
   * The blood-pressure, weight-feature and device-information values are four-hex-digit short
   * forms, not full UUIDs, so UUID.fromString rejects them; they need expanding to the full dashed
   * form before that call.
   */
  public static final String BLOOD_PRESURE_MEASUREMENT_CHARACTERISTIC_UUID = "1810";
  public static final String BLOOD_PRESURE_FEATURE_CHARACTERISTIC_UUID = "1810";
  public static final String BLOOD_PRESURE_DATE_TIME_CHARACTERISTIC_UUID = "1810";

  //体重秤服务及特征UUID
  public static final String WEIGHT_SERVICE_UUID = "23434100-1FE4-1EFF-80CB-00FF78297D8B";
  public static final String WEIGHT_MEASUREMENT_CHARACTERISTIC_UUID = "23434101-1FE4-1EFF-80CB-00FF78297D8B";
  public static final String WEIGHT_FEATURE__CHARACTERISTIC_UUID = "4102";

  //耐诺血氧仪服务及特性UUID
  public static final String NONIN_OXIMTERY_SERVICE_UUID = "46A970E0-0D5F-11E2-8B5E-0002A5D5C51B";
  public static final String NONIN_OXIMTERY_MEASUREMENT_CHARACTERISTIC_UUID = "0AAD7EA0-0D60-11E2-8E3C-0002A5D5C51B";
  public static final String NONIN_CONTROL_POINT_CHARACTERISTIC_UUID = "0AAD7EA0-0D60-11E2-8E3C-0002A5D5C51B";

  //耐诺血氧仪设备服务信息及特征UUID
  public static final String NONIN_DEVICE_INFORMATION_SERVICE_UUID  = "180A";
  public static final String NONIN_MANUFACTURER_NAME_CHARACTERISTIC_UUID = "2A29";
  public static final String NONIN_MODEL_NUMBER_CHARACTERISTIC_UUID = "2A24";
  public static final String NONIN_SERIAL_NUMBER_CHARACTERISTIC_UUID = "2A25";
  public static final String NONIN_FIRMWARE_REVISION_CHARACTERISTIC_UUID = "2A26";
  public static final String NONIN_SOFTWARE_REVISION_CHARACTERISTIC_UUID = "2A28";

  //耐诺血氧仪是否通信与蓝牙连接及数据更新的参数定义
  public static final String NONIN_SPO2_CHANGED_NOTIFICATION = "Nonin Spo2 Changed";
  public static final String NONIN_MANUFACTURER_NAME_NOTIFICATION = "Nonin Manufacturer Name";
  public static final String NONIN_MODEL_NUMBER_NOTIFICATION= "Nonin Model Number";
  public static final String NONIN_SERIAL_NUMBER_NOTIFICATION = "Nonin Serial Number";
  public static final String NONIN_FIRMWARE_REVISION_NOTIFICATION = "Nonin Firmware Revision";
  public static final String NONIN_SOFTWARE_REVISION_NOTIFICATION = "Nonin Software Revision";
  public static final String PERIPHERAL_CONNECTION_STATUS_CHANGED_NOTIFICATION = "Peripheral Connection Status Changed";
  public static final String PERIPHERAL_DATA_CHANGED_NOTIFICATION = "Peripheral Data Changed";

  //耐诺血氧仪广播通知的设备信息定义
  public static final String PERIPHERAL_MANUFACTURER_DATA_KEY = "Manufacturer Data";
  public static final String PERIPHERAL_SERVICE_DATA_KEY = "Service Data";
  public static final String PERIPHERAL_SERVICE_UUID_DATA_KEY = "Service UUIDs";
  public static final String PERIPHERAL_LOCAL_NAME_KEY = "Local Name";
  public static final String PERIPHERAL_TXPOWERLEVEL_DATA_KEY = "TX Power Level";
  public static final String PERIPHERAL_CONNECTABLE_KEY = "Connectable";
  public static final String PERIPHERAL_SOLICITED_SERVICE_UUID_KEY = "Solicited Service UUIDs";

  public static final UUID UUID_MODIFY_BT_NAME=UUID.fromString("00005343-0000-1000-8000-00805F9B34FB");

  /*******************************************************************************************************************
   *				蓝牙传输相关常量
   ******************************************************************************************************************/
  // Message types for the Handler
  public static final int MESSAGE_STATE_CHANGE = 1;
  public static final int MESSAGE_READ = 2;
  public static final int MESSAGE_WRITE = 3;
  public static final int MESSAGE_DEVICE_NAME = 4;
  public static final int MESSAGE_TOAST = 5;
  // Key names for Handler messages
  public static final String DEVICE_NAME = "device_name";
  public static final String TOAST = "toast";
  // Service names for secure and insecure connections
  public static final String NAME_SECURE = "BluetoothChatSecure";
  public static final String NAME_INSECURE = "BluetoothChatInsecure";

  // Unique UUID for this application
  public static final UUID MY_UUID_SECURE =
      UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");
  public static final UUID MY_UUID_INSECURE =
      UUID.fromString("8ce255c0-200a-11e0-ac64-0800200c9a66");
  /**
   * Parsed from the oximeter service string above, so editing that string also changes this UUID.
   */
  public static final UUID UUID_SERVICE_DATA=UUID.fromString(NONIN_OXIMTERY_SERVICE_UUID);
  /**
   * Parsed from the oximeter measurement characteristic string, so editing that string also
   * changes this UUID.
   */
  public static final UUID UUID_CHARACTER_RECEIVE=UUID.fromString(NONIN_OXIMTERY_MEASUREMENT_CHARACTERISTIC_UUID);

  // Constants that indicate the current connection state
  public static final int STATE_NONE = 0;       // we're doing nothing
  public static final int STATE_LISTEN = 1;     // now listening for incoming connections
  public static final int STATE_CONNECTING = 3; // now initiating an outgoing connection
  public static final int STATE_CONNECTED = 2;  // now connected to a remote device

  /**
   * Fixed English messages for the two connection failure cases.
   */
  public static final String CONNECTION_LOST = "Device connection was lost";
  public static final String UNABLE_TO_CONNECT = "Unable to connect device";

  /**
   * A transfer of 25 bytes at this size takes three chunks: 10, 10 and 5.
   */
  public static final int TRANSFER_PACKAGE_SIZE=10;  //每次传输的字节数

  /**
   * Holds no state; every member is static, so an instance carries nothing.
   */
  public BluetoothConstants() {
  }

}
