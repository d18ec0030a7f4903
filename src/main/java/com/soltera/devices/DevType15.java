package com.soltera.devices;

// Door sensor (0x15).
public class DevType15 extends Devices {
}
