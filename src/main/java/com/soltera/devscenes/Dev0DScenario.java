package com.soltera.devscenes;

// The per-way panel of Dev00Scenario serves this type.
public class Dev0DScenario extends Dev00Scenario {
}
