package com.soltera.devscenes;

// The per-way panel of Dev00Scenario serves this type.
public class Dev13Scenario extends Dev00Scenario {
}
