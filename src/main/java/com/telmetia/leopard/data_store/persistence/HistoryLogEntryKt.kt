package com.telmetia.leopard.data_store.persistence
