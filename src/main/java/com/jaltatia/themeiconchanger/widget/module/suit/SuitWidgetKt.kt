package com.jaltatia.themeiconchanger.widget.module.suit
