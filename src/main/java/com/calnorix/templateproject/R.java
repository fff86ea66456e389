package com.calnorix.templateproject;

public final class R {
}
